// Stand-in for Minecraft's LivingEntity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
    protected int lerpSteps;
    protected int lerpHeadSteps;
}
