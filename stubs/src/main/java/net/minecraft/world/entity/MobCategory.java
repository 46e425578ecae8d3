// Stand-in for Minecraft's MobCategory, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
