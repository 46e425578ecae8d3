// Stand-in for Minecraft's Mob, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
