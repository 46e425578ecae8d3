// Stand-in for NeoForge's DeferredItem, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    DeferredItem(ResourceKey<Item> key, Supplier<Registry<Item>> registry) {
        super(key, registry);
    }

    @Override
    public Item asItem() {
        return get();
    }
}
