// Stand-in for Minecraft's MobEffectCategory, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
