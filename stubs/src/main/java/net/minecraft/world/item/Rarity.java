// Stand-in for Minecraft's Rarity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
