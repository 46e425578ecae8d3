// Stand-in for Minecraft's AbstractArrow, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public abstract class AbstractArrow extends Entity {
    protected boolean inGround;
    protected int inGroundTime;
    public int shakeTime;
}
