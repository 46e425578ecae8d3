// Stand-in for Minecraft's RenderShape, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
