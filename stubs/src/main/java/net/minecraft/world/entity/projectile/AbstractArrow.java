// Stand-in for Minecraft's AbstractArrow, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    protected boolean inGround;
    protected int inGroundTime;
    public int shakeTime;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public void setNoPhysics(boolean noPhysics) {
        this.noPhysics = noPhysics;
    }
}
