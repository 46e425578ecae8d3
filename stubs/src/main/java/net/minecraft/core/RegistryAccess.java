// Stand-in for Minecraft's RegistryAccess, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
}
