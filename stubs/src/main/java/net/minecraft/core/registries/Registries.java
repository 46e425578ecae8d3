// Stand-in for Minecraft's Registries, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class Registries {
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("minecraft", "damage_type"));

    private Registries() {
    }
}
