// Stand-in for Minecraft's BuiltInRegistries, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import java.util.List;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/**
 * These start empty in this stub and accept entries at any time, while Minecraft fills and freezes
 * them during bootstrap.
 */
public final class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new MappedRegistry<>(Registries.RECIPE_SERIALIZER);
    public static final Registry<TicketType> TICKET_TYPE = new MappedRegistry<>(Registries.TICKET_TYPE);
    private static final List<Registry<?>> ALL = List.of(SOUND_EVENT, MOB_EFFECT, BLOCK, ITEM, ENTITY_TYPE, BLOCK_ENTITY_TYPE, RECIPE_SERIALIZER, TICKET_TYPE);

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
