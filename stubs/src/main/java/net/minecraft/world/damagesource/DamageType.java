// Stand-in for Minecraft's DamageType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
