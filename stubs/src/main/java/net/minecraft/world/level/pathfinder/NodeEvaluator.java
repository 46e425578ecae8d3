// Stand-in for Minecraft's NodeEvaluator, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.pathfinder;

public abstract class NodeEvaluator {
}
