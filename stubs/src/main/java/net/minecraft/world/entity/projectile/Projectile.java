// Stand-in for Minecraft's Projectile, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** A block hit stops the projectile where it hit. */
    protected ProjectileDeflection hitTargetOrDeflectSelf(net.minecraft.world.phys.HitResult hit) {
        onHit(hit);
        return ProjectileDeflection.NONE;
    }

    protected void onHit(net.minecraft.world.phys.HitResult hit) {
    }

    @Override
    public double getGravity() {
        return 0.05;
    }
}
