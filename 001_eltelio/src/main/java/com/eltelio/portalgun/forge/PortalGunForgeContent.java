/*
 * Declares every block, block entity type, entity type, item, sound and recipe serializer of the
 * mod as deferred entries under the "portal_gun" namespace. The field initializers only queue
 * suppliers; nothing is built until register attaches the six registers to the mod bus and the
 * registry events run them. The two portal blocks and their block entity types refer to each other
 * through these lazy suppliers. Every gun item shares the same entity and block entries and
 * differs only in its variant.
 */
package com.eltelio.portalgun.forge;

import com.eltelio.portalgun.content.block.PortalGunPortalBaseBlock;
import com.eltelio.portalgun.content.block.PortalGunPortalMasterBlock;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalBaseBlockEntity;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalMasterBlockEntity;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunVariant;
import com.eltelio.portalgun.content.recipe.PortalGunVariantRecipe;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class PortalGunForgeContent {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.f_256747_, "portal_gun");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, "portal_gun");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.f_256939_, "portal_gun");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.f_256922_, "portal_gun");
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.f_256840_, "portal_gun");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.f_256764_, "portal_gun");

    /**
     * The supplier names PORTAL_MASTER_BE through the class because that field is declared further
     * down, and a plain forward reference would not compile. The supplier only runs after every
     * static field has been set.
     */
    public static final RegistryObject<PortalGunPortalMasterBlock> PORTAL_MASTER = BLOCKS.register("portal_gun_portal_master",
            () -> new PortalGunPortalMasterBlock(PortalGunForgeContent.PORTAL_MASTER_BE, properties()));
    public static final RegistryObject<PortalGunPortalBaseBlock> PORTAL_BASE = BLOCKS.register("portal_gun_portal_base",
            () -> new PortalGunPortalBaseBlock(PortalGunForgeContent.PORTAL_BASE_BE, properties()));
    /**
     * The factory lambda hands each new block entity its own type entry, reached through the class
     * for the same forward-reference reason. PORTAL_MASTER.get() needs the block to exist already
     * when this supplier runs.
     */
    public static final RegistryObject<BlockEntityType<PortalGunPortalMasterBlockEntity>> PORTAL_MASTER_BE = BLOCK_ENTITY_TYPES.register("portal_gun_portal_master",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new PortalGunPortalMasterBlockEntity(pos, state, PortalGunForgeContent.PORTAL_MASTER_BE), PORTAL_MASTER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PortalGunPortalBaseBlockEntity>> PORTAL_BASE_BE = BLOCK_ENTITY_TYPES.register("portal_gun_portal_base",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new PortalGunPortalBaseBlockEntity(pos, state, PortalGunForgeContent.PORTAL_BASE_BE), PORTAL_BASE.get()).m_58966_(null));

    /**
     * The builder is given the same id string as the registry path.
     */
    public static final RegistryObject<EntityType<PortalGunPortalEntity>> PORTAL_ENTITY = ENTITIES.register("portal_gun_portal",
            () -> EntityType.Builder.<PortalGunPortalEntity>m_20704_(PortalGunPortalEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F)
                    .m_20702_(10).m_20717_(1).m_20712_("portal_gun_portal"));
    public static final RegistryObject<EntityType<PortalGunProjectileEntity>> PROJECTILE_ENTITY = ENTITIES.register("portal_gun_projectile",
            () -> EntityType.Builder.<PortalGunProjectileEntity>m_20704_(PortalGunProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("portal_gun_projectile"));

    /**
     * Each variant gets its own registered item from the same template in gun. Adding a variant
     * needs a new field here and a matching accept call in the creative tab listener of
     * PortalGunForge.
     */
    public static final RegistryObject<PortalGunItem> PORTAL_GUN = gun("portal_gun", PortalGunVariant.DEFAULT);
    public static final RegistryObject<PortalGunItem> PORTAL_GUN_ATLAS = gun("portal_gun_atlas", PortalGunVariant.ATLAS);
    public static final RegistryObject<PortalGunItem> PORTAL_GUN_P_BODY = gun("portal_gun_p_body", PortalGunVariant.P_BODY);
    public static final RegistryObject<PortalGunItem> PORTAL_GUN_CRAISIN = gun("portal_gun_craisin", PortalGunVariant.CRAISIN);
    public static final RegistryObject<PortalGunItem> PORTAL_GUN_LAYNCE = gun("portal_gun_laynce", PortalGunVariant.LAYNCE);

    /**
     * The supplier returns the single SERIALIZER instance from PortalGunVariantRecipe rather than
     * building a new one.
     */
    public static final RegistryObject<RecipeSerializer<PortalGunVariantRecipe>> VARIANT_RECIPE =
            RECIPE_SERIALIZERS.register("portal_gun_variant", () -> PortalGunVariantRecipe.SERIALIZER);

    /**
     * Each sound's event id equals its registry path, built by sound.
     */
    public static final RegistryObject<SoundEvent> FIRE_BLUE = sound("portal_gun_fire_blue");
    public static final RegistryObject<SoundEvent> FIRE_ORANGE = sound("portal_gun_fire_orange");
    public static final RegistryObject<SoundEvent> INVALID_SURFACE = sound("portal_gun_invalid_surface");
    public static final RegistryObject<SoundEvent> OPEN_BLUE = sound("portal_open_blue");
    public static final RegistryObject<SoundEvent> OPEN_ORANGE = sound("portal_open_orange");
    public static final RegistryObject<SoundEvent> FIZZLE = sound("portal_fizzle");
    public static final RegistryObject<SoundEvent> AMBIENT = sound("portal_ambient");
    public static final RegistryObject<SoundEvent> ENTER = sound("portal_enter");
    public static final RegistryObject<SoundEvent> EXIT = sound("portal_exit");

    private PortalGunForgeContent() {
    }

    /**
     * Must run while the mod is being constructed, as PortalGunForge does, so that every deferred
     * entry is queued before the registry events fire. All six registers are attached here.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITIES.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
        SOUNDS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
    }

    /**
     * The anonymous subclass exists only to supply client extensions. Each gun gets its own
     * extensions object bound to that item instance, so its renderer picks up that gun's variant.
     * The entity and block entries are passed as registry objects, not as resolved values.
     */
    private static RegistryObject<PortalGunItem> gun(String path, PortalGunVariant variant) {
        return ITEMS.register(path, () -> new PortalGunItem(new Item.Properties().m_41487_(1).m_41503_(256).m_41497_(Rarity.RARE),
                PORTAL_ENTITY, PROJECTILE_ENTITY, PORTAL_MASTER, PORTAL_BASE, variant) {
            @Override
            public void initializeClient(Consumer<IClientItemExtensions> consumer) {
                consumer.accept(PortalGunForgeItemExtensions.create(this));
            }
        });
    }

    private static RegistryObject<SoundEvent> sound(String path) {
        // For example, sound("portal_fizzle") yields an event with the id
        // portal_gun:portal_fizzle.
        return SOUNDS.register(path, () -> SoundEvent.m_262824_(new ResourceLocation("portal_gun", path)));
    }

    private static BlockBehaviour.Properties properties() {
        // Both portal blocks share these settings. The light lambda gives 11 for every state, and
        // the last two predicates answer false for every state, level and position.
        return BlockBehaviour.Properties.m_284310_().m_60978_(-1.0F).m_60910_().m_60955_().m_60953_(state -> 11)
                .m_222994_().m_60960_((state, level, pos) -> false).m_60971_((state, level, pos) -> false);
    }
}
