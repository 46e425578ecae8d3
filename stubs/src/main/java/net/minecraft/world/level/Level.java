// Stand-in for Minecraft's Level, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

public abstract class Level {
}
