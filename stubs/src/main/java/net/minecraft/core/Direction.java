// Stand-in for Minecraft's Direction, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}
