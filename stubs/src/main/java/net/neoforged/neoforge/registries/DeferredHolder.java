// Stand-in for NeoForge's DeferredHolder, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import java.util.function.Supplier;

/** A registry entry known by its key before it is registered; it reads the registry once it is. */
public class DeferredHolder<R, T extends R> extends Holder.Reference<R> implements Supplier<T> {
    private final Supplier<Registry<R>> registry;

    protected DeferredHolder(ResourceKey<R> key, Supplier<Registry<R>> registry) {
        super(key, null);
        this.registry = registry;
    }

    @Override
    public R value() {
        return registry.get().getValue(key().location());
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }
}
