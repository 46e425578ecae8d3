// Stand-in for Minecraft's GameType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
