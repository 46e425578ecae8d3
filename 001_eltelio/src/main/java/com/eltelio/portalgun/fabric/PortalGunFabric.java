/*
 * Sets up the mod's common side under Fabric. It registers content with a block entity type
 * factory built on Fabric's builder, then the shared hooks, the payload types and server
 * receivers, and the command. Three server-stopping listeners release projectile tickets and clear
 * the reset and moon-aim state, and joining players have missing guns cleared from saved data. It
 * also adds five gun variants to the tools tab and cancels block and entity attacks made with a
 * gun in the hand used.
 */
package com.eltelio.portalgun.fabric;

import com.eltelio.portalgun.content.PortalGunAnthologyHooks;
import com.eltelio.portalgun.content.command.PortalGunCommand;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;
import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;
import com.eltelio.portalgun.fabric.network.PortalGunFabricNetworking;
import com.eltelio.portalgun.registry.PortalGunContent;

import java.util.function.BiFunction;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class PortalGunFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Content registration receives block entity types through this factory. It adapts the
        // BiFunction to Fabric's builder by method reference and builds a type bound to the one
        // given block.
        PortalGunContent.register(new PortalGunContent.BlockEntityTypeFactory() {
            @Override
            public <T extends BlockEntity> BlockEntityType<T> create(BiFunction<BlockPos, BlockState, T> factory, Block block) {
                return FabricBlockEntityTypeBuilder.create(factory::apply, block).build();
            }
        });
        PortalGunAnthologyHooks.register();
        PortalGunFabricNetworking.register();
        // The context and selection arguments are ignored, so the command is registered the same
        // way in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> PortalGunCommand.register(dispatcher));
        // There are three separate stop listeners; only the reset manager receives the server
        // itself, and the other two ignore it.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> PortalGunProjectileEntity.releaseAllProjectileTickets());
        ServerLifecycleEvents.SERVER_STOPPING.register(PortalGunResetManager::clear);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> PortalGunMoonAimSync.clear());
        // Runs as each player's play connection joins, with handler.player as the joining player.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> PortalGunSavedData.clearMissingGuns(handler.player));
        // The order of these accept calls sets the order in which the five guns appear in the tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(entries -> {
            entries.accept(PortalGunContent.PORTAL_GUN);
            entries.accept(PortalGunContent.PORTAL_GUN_ATLAS);
            entries.accept(PortalGunContent.PORTAL_GUN_P_BODY);
            entries.accept(PortalGunContent.PORTAL_GUN_CRAISIN);
            entries.accept(PortalGunContent.PORTAL_GUN_LAYNCE);
        });
        // FAIL cancels the vanilla block attack, and so mining, while the hand used holds a gun;
        // PASS leaves every other item to normal handling. The gun's primary fire is sent
        // separately by the client tick handler on the attack key's press edge.
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> player.getItemInHand(hand).getItem() instanceof PortalGunItem ? InteractionResult.FAIL : InteractionResult.PASS);
        // The same rule applies to entities, so a gun in hand never deals a melee hit through the
        // vanilla attack path.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> player.getItemInHand(hand).getItem() instanceof PortalGunItem ? InteractionResult.FAIL : InteractionResult.PASS);
    }
}
