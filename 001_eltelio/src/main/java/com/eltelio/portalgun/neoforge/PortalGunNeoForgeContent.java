/*
 * Declares every block, item, entity type, block entity type, sound, recipe serializer and chunk
 * ticket type of the mod under the "portal_gun" namespace through NeoForge deferred registers, and
 * register(IEventBus) attaches those registers to the mod bus. Each entry is a supplier, so its
 * object is built only when the registry event for that registry fires, not when this class loads.
 * Blocks and their block entity types point at each other through suppliers that call get()
 * lazily. Each gun item receives the portal and projectile entity holders and both block holders,
 * which lets it reach those types once they exist.
 */
package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.content.block.PortalGunPortalBaseBlock;
import com.eltelio.portalgun.content.block.PortalGunPortalMasterBlock;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalBaseBlockEntity;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalMasterBlockEntity;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunVariant;
import com.eltelio.portalgun.content.recipe.PortalGunVariantRecipe;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class PortalGunNeoForgeContent {
	/**
	 * All seven registers use the same namespace that id() builds identifiers in, so a register
	 * path and the ResourceKey set in its properties describe the same id.
	 */
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("portal_gun");
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("portal_gun");
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "portal_gun");
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "portal_gun");
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "portal_gun");
	public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "portal_gun");
	public static final DeferredRegister<TicketType> TICKET_TYPES = DeferredRegister.create(Registries.TICKET_TYPE, "portal_gun");

	/**
	 * The block gets a supplier of PORTAL_MASTER_BE instead of its value, because that type's own
	 * supplier needs this block. The class-qualified name lets Java accept a reference to a field
	 * declared further down inside this initializer.
	 */
	public static final DeferredBlock<PortalGunPortalMasterBlock> PORTAL_MASTER = BLOCKS.register("portal_gun_portal_master", () -> new PortalGunPortalMasterBlock(() -> PortalGunNeoForgeContent.PORTAL_MASTER_BE.get(), properties("portal_gun_portal_master")));
	public static final DeferredBlock<PortalGunPortalBaseBlock> PORTAL_BASE = BLOCKS.register("portal_gun_portal_base", () -> new PortalGunPortalBaseBlock(() -> PortalGunNeoForgeContent.PORTAL_BASE_BE.get(), properties("portal_gun_portal_base")));

	/**
	 * This supplier calls PORTAL_MASTER.get(), so it depends on blocks being registered before
	 * block entity types. The type is valid only for that one block, and each block entity it
	 * creates is handed a supplier of this same type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PortalGunPortalMasterBlockEntity>> PORTAL_MASTER_BE = BLOCK_ENTITY_TYPES.register("portal_gun_portal_master", () -> new BlockEntityType<>((pos, state) -> new PortalGunPortalMasterBlockEntity(pos, state, () -> PortalGunNeoForgeContent.PORTAL_MASTER_BE.get()), Set.of(PORTAL_MASTER.get())));
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PortalGunPortalBaseBlockEntity>> PORTAL_BASE_BE = BLOCK_ENTITY_TYPES.register("portal_gun_portal_base", () -> new BlockEntityType<>((pos, state) -> new PortalGunPortalBaseBlockEntity(pos, state, () -> PortalGunNeoForgeContent.PORTAL_BASE_BE.get()), Set.of(PORTAL_BASE.get())));

	/**
	 * Portal hitbox is 1 block wide and 2 tall, tracked by clients within 10 chunks, with position
	 * updates sent every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<PortalGunPortalEntity>> PORTAL_ENTITY = ENTITIES.register("portal_gun_portal",
			() -> EntityType.Builder.<PortalGunPortalEntity>of(PortalGunPortalEntity::new, MobCategory.MISC).sized(1.0F, 2.0F).clientTrackingRange(10).updateInterval(1).build(ResourceKey.create(Registries.ENTITY_TYPE, id("portal_gun_portal"))));
	/**
	 * The projectile is a 0.25-block cube tracked within 8 chunks and also updated every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<PortalGunProjectileEntity>> PROJECTILE_ENTITY = ENTITIES.register("portal_gun_projectile",
			() -> EntityType.Builder.<PortalGunProjectileEntity>of(PortalGunProjectileEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(8).updateInterval(1).build(ResourceKey.create(Registries.ENTITY_TYPE, id("portal_gun_projectile"))));

	/**
	 * The five guns differ only in registry path and PortalGunVariant; the properties and linked
	 * holders come from gun().
	 */
	public static final DeferredItem<PortalGunItem> PORTAL_GUN = gun("portal_gun", PortalGunVariant.DEFAULT);
	public static final DeferredItem<PortalGunItem> PORTAL_GUN_ATLAS = gun("portal_gun_atlas", PortalGunVariant.ATLAS);
	public static final DeferredItem<PortalGunItem> PORTAL_GUN_P_BODY = gun("portal_gun_p_body", PortalGunVariant.P_BODY);
	public static final DeferredItem<PortalGunItem> PORTAL_GUN_CRAISIN = gun("portal_gun_craisin", PortalGunVariant.CRAISIN);
	public static final DeferredItem<PortalGunItem> PORTAL_GUN_LAYNCE = gun("portal_gun_laynce", PortalGunVariant.LAYNCE);

	/**
	 * Both suppliers return instances that are already static constants, so registering them gives
	 * those existing objects their registry ids rather than creating new ones.
	 */
	public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PortalGunVariantRecipe>> VARIANT_RECIPE = RECIPE_SERIALIZERS.register("portal_gun_variant", () -> PortalGunVariantRecipe.SERIALIZER);
	public static final DeferredHolder<TicketType, TicketType> PROJECTILE_TICKET = TICKET_TYPES.register("portal_gun_projectile", () -> PortalGunProjectileEntity.PROJECTILE_TICKET);

	/**
	 * Each sound's id is its register path in the "portal_gun" namespace, and it is created as a
	 * variable-range event.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_BLUE = sound("portal_gun_fire_blue");
	public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_ORANGE = sound("portal_gun_fire_orange");
	public static final DeferredHolder<SoundEvent, SoundEvent> INVALID_SURFACE = sound("portal_gun_invalid_surface");
	public static final DeferredHolder<SoundEvent, SoundEvent> OPEN_BLUE = sound("portal_open_blue");
	public static final DeferredHolder<SoundEvent, SoundEvent> OPEN_ORANGE = sound("portal_open_orange");
	public static final DeferredHolder<SoundEvent, SoundEvent> FIZZLE = sound("portal_fizzle");
	public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT = sound("portal_ambient");
	public static final DeferredHolder<SoundEvent, SoundEvent> ENTER = sound("portal_enter");
	public static final DeferredHolder<SoundEvent, SoundEvent> EXIT = sound("portal_exit");

	private PortalGunNeoForgeContent() {
	}

	/**
	 * Call this once, during mod construction, with the mod bus. A register that is never attached
	 * never creates its entries, and calling get() on its holders then throws.
	 */
	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
		ITEMS.register(modBus);
		ENTITIES.register(modBus);
		BLOCK_ENTITY_TYPES.register(modBus);
		SOUNDS.register(modBus);
		RECIPE_SERIALIZERS.register(modBus);
		TICKET_TYPES.register(modBus);
	}

	/**
	 * The item id is built from the same path it is registered under. The properties give each gun
	 * a stack size of 1, 256 durability and rare rarity.
	 */
	private static DeferredItem<PortalGunItem> gun(String path, PortalGunVariant variant) {
		return ITEMS.register(path, () -> new PortalGunItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(path))).stacksTo(1).durability(256).rarity(Rarity.RARE), PORTAL_ENTITY, PROJECTILE_ENTITY, PORTAL_MASTER, PORTAL_BASE, variant));
	}

	private static DeferredHolder<SoundEvent, SoundEvent> sound(String path) {
		return SOUNDS.register(path, () -> SoundEvent.createVariableRangeEvent(id(path)));
	}

	/**
	 * Shared by both portal blocks. strength(-1) makes them unbreakable, and there is no
	 * collision, occlusion, suffocation or view blocking, so entities pass through them and
	 * nothing behind them is hidden. They emit light level 11 and drop nothing.
	 */
	private static BlockBehaviour.Properties properties(String path) {
		return BlockBehaviour.Properties.of()
				.setId(ResourceKey.create(Registries.BLOCK, id(path)))
				.strength(-1.0F)
				.noCollision()
				.noOcclusion()
				.lightLevel(state -> 11)
				.noLootTable()
				.isSuffocating((state, level, pos) -> false)
				.isViewBlocking((state, level, pos) -> false);
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("portal_gun", path);
	}
}
