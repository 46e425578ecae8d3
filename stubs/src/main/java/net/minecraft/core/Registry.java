// Stand-in for Minecraft's Registry, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);
}
