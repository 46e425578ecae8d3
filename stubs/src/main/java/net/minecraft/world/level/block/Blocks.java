// Stand-in for Minecraft's Blocks, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of()));
    /** A water source: a liquid that nothing collides with. */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().noCollision()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
