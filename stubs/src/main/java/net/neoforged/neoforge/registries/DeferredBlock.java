// Stand-in for NeoForge's DeferredBlock, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {
    DeferredBlock(ResourceKey<Block> key, Supplier<Registry<Block>> registry) {
        super(key, registry);
    }
}
