// Stand-in for Minecraft's Player, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /** A bare-handed hit. */
    public void attack(net.minecraft.world.entity.Entity target) {
        target.hurt(new net.minecraft.world.damagesource.DamageSource(null, this, this), 1.0F);
    }
}
