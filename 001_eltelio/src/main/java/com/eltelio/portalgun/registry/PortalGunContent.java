/*
 * Registers the mod's blocks, block entity types, entity types, five gun items, a recipe
 * serializer, a ticket type and sound events with the game's built-in registries, and stores each
 * result in a public static field for other code to read. The fields stay null until register
 * runs, so register must be called before any of them is used. Blocks, block entities and items
 * get suppliers instead of values, because some fields they depend on are assigned later in the
 * same method. The suppliers read those fields only when called. Building each block entity type
 * is left to a factory passed in by the caller.
 */
package com.eltelio.portalgun.registry;

import com.eltelio.portalgun.PortalGun;
import com.eltelio.portalgun.content.block.PortalGunPortalBaseBlock;
import com.eltelio.portalgun.content.block.PortalGunPortalMasterBlock;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalBaseBlockEntity;
import com.eltelio.portalgun.content.block.entity.PortalGunPortalMasterBlockEntity;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunVariant;
import com.eltelio.portalgun.content.recipe.PortalGunVariantRecipe;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class PortalGunContent {
	/**
	 * Read and set only inside the synchronized register, so it is seen consistently across
	 * threads.
	 */
	private static boolean registered;

	public static Block PORTAL_MASTER;
	public static Block PORTAL_BASE;
	public static BlockEntityType<PortalGunPortalMasterBlockEntity> PORTAL_MASTER_BE;
	public static BlockEntityType<PortalGunPortalBaseBlockEntity> PORTAL_BASE_BE;
	public static EntityType<PortalGunPortalEntity> PORTAL_ENTITY;
	public static EntityType<PortalGunProjectileEntity> PROJECTILE_ENTITY;

	public static Item PORTAL_GUN;
	public static Item PORTAL_GUN_ATLAS;
	public static Item PORTAL_GUN_P_BODY;
	public static Item PORTAL_GUN_CRAISIN;
	public static Item PORTAL_GUN_LAYNCE;

	public static RecipeSerializer<?> VARIANT_RECIPE;

	public static SoundEvent FIRE_BLUE;
	public static SoundEvent FIRE_ORANGE;
	public static SoundEvent INVALID_SURFACE;
	public static SoundEvent OPEN_BLUE;
	public static SoundEvent OPEN_ORANGE;
	public static SoundEvent FIZZLE;
	public static SoundEvent AMBIENT;
	public static SoundEvent ENTER;
	public static SoundEvent EXIT;

	private PortalGunContent() {
	}

	/**
	 * The flag is set before any registration, so a second or concurrent call returns at once and
	 * never registers an id twice.
	 */
	public static synchronized void register(BlockEntityTypeFactory blockEntityTypes) {
		if (registered) return;
		registered = true;

		// PORTAL_MASTER_BE is still null at this point and is assigned two lines later, so the
		// supplier handed to the block must not be called before register has finished.
		PORTAL_MASTER = Registry.register(BuiltInRegistries.BLOCK, id("portal_gun_portal_master"), new PortalGunPortalMasterBlock(() -> PORTAL_MASTER_BE, portalProperties("portal_gun_portal_master")));
		PORTAL_BASE = Registry.register(BuiltInRegistries.BLOCK, id("portal_gun_portal_base"), new PortalGunPortalBaseBlock(() -> PORTAL_BASE_BE, portalProperties("portal_gun_portal_base")));
		// This must follow the block registrations, because the type is tied to PORTAL_MASTER. The
		// inner supplier lets each block entity look up its own type once the field is set.
		PORTAL_MASTER_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("portal_gun_portal_master"), blockEntityTypes.create((pos, state) -> new PortalGunPortalMasterBlockEntity(pos, state, () -> PORTAL_MASTER_BE), PORTAL_MASTER));
		PORTAL_BASE_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("portal_gun_portal_base"), blockEntityTypes.create((pos, state) -> new PortalGunPortalBaseBlockEntity(pos, state, () -> PORTAL_BASE_BE), PORTAL_BASE));
		// Each portal entity is 1 wide by 2 tall, is tracked by clients within range 10, and sends
		// updates every tick. The projectile below is 0.25 by 0.25 with range 8.
		PORTAL_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE, id("portal_gun_portal"), EntityType.Builder.of(PortalGunPortalEntity::new, MobCategory.MISC).sized(1.0f, 2.0f).clientTrackingRange(10).updateInterval(1).build(ResourceKey.create(Registries.ENTITY_TYPE, id("portal_gun_portal"))));
		PROJECTILE_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE, id("portal_gun_projectile"), EntityType.Builder.of(PortalGunProjectileEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).clientTrackingRange(8).updateInterval(1).build(ResourceKey.create(Registries.ENTITY_TYPE, id("portal_gun_projectile"))));

		// All five items are built with the same settings in item and differ only in the variant
		// they carry.
		PORTAL_GUN = item("portal_gun", PortalGunVariant.DEFAULT);
		PORTAL_GUN_ATLAS = item("portal_gun_atlas", PortalGunVariant.ATLAS);
		PORTAL_GUN_P_BODY = item("portal_gun_p_body", PortalGunVariant.P_BODY);
		PORTAL_GUN_CRAISIN = item("portal_gun_craisin", PortalGunVariant.CRAISIN);
		PORTAL_GUN_LAYNCE = item("portal_gun_laynce", PortalGunVariant.LAYNCE);
		VARIANT_RECIPE = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, id("portal_gun_variant"), PortalGunVariantRecipe.SERIALIZER);

		// This reuses the projectile's id, but in the ticket-type registry, so it does not clash
		// with the entity type entry.
		Registry.register(BuiltInRegistries.TICKET_TYPE, id("portal_gun_projectile"), PortalGunProjectileEntity.PROJECTILE_TICKET);

		FIRE_BLUE = sound("portal_gun_fire_blue");
		FIRE_ORANGE = sound("portal_gun_fire_orange");
		INVALID_SURFACE = sound("portal_gun_invalid_surface");
		OPEN_BLUE = sound("portal_open_blue");
		OPEN_ORANGE = sound("portal_open_orange");
		FIZZLE = sound("portal_fizzle");
		AMBIENT = sound("portal_ambient");
		ENTER = sound("portal_enter");
		EXIT = sound("portal_exit");

		PortalGun.LOGGER.info("Registered Portal Gun content");
	}

	private static Item item(String name, PortalGunVariant variant) {
		// Each gun stacks to 1, has 256 durability and is rare. It receives suppliers for both
		// entity types and both portal blocks, so it reads those fields only when it uses them.
		return Registry.register(BuiltInRegistries.ITEM, id(name), new PortalGunItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name))).stacksTo(1).durability(256).rarity(Rarity.RARE), () -> PORTAL_ENTITY, () -> PROJECTILE_ENTITY, () -> PORTAL_MASTER, () -> PORTAL_BASE, variant));
	}

	private static SoundEvent sound(String name) {
		Identifier id = id(name);
		// The same id serves as both the registry key and the sound's own location.
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}

	private static BlockBehaviour.Properties portalProperties(String name) {
		// A strength of -1 makes the block unbreakable. Portal blocks have no collision, glow at
		// light level 11, drop nothing, and never suffocate entities or block the view.
		return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id(name))).strength(-1.0f).noCollision().noOcclusion().lightLevel(state -> 11).noLootTable().isSuffocating((state, level, pos) -> false).isViewBlocking((state, level, pos) -> false);
	}

	private static Identifier id(String path) {
		// All content shares the "portal_gun" namespace, so the path alone tells entries apart
		// within each registry.
		return Identifier.fromNamespaceAndPath("portal_gun", path);
	}

	/**
	 * Lets the caller decide how a block entity type is built, given a constructor taking a
	 * position and state and the one block it is valid for.
	 */
	public interface BlockEntityTypeFactory {
		<T extends BlockEntity> BlockEntityType<T> create(BiFunction<BlockPos, BlockState, T> factory, Block block);
	}
}
