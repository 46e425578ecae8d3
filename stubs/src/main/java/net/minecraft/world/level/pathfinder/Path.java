// Stand-in for Minecraft's Path, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.pathfinder;

public class Path {
}
