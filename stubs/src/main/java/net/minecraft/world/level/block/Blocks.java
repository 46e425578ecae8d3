// Stand-in for Minecraft's Blocks, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);

    private Blocks() {
    }
}
