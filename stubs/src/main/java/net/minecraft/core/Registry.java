// Stand-in for Minecraft's Registry, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Holder.Reference<T> register(Identifier id, T value);

    T getValue(Identifier id);

    Identifier getKey(T value);

    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    Set<Identifier> keySet();

    static <T, V extends T> V register(Registry<T> registry, Identifier id, V value) {
        registry.register(id, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.register(id, value);
    }
}
