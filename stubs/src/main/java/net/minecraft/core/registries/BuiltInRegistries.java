// Stand-in for Minecraft's BuiltInRegistries, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    private static final List<Registry<?>> ALL = List.of(MOB_EFFECT, ENTITY_TYPE, BLOCK);

    private BuiltInRegistries() {
    }

    /** Every registry, in the order the loaders fill them. */
    public static List<Registry<?>> all() {
        return ALL;
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        return ALL.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow(() -> new IllegalArgumentException("No registry " + key));
    }
}
