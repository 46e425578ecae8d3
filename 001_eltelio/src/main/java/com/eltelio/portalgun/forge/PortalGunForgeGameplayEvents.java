/*
 * Handles game-bus events for the portal gun. It suppresses normal left-click actions while a gun
 * is held, clears static portal state when the server stops, tidies saved gun data when a player
 * logs in, and registers the mod's command.
 */
package com.eltelio.portalgun.forge;

import com.eltelio.portalgun.content.command.PortalGunCommand;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;
import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "portal_gun")
public final class PortalGunForgeGameplayEvents {
    private PortalGunForgeGameplayEvents() {
    }

    @SubscribeEvent
    public static void onAttackBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Only the stack reported by the event is checked; cancelling stops the normal block
        // attack.
        if (event.getItemStack().m_41720_() instanceof PortalGunItem) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Either hand counts, so a gun in the offhand also blocks melee attacks made with the main
        // hand.
        if (event.getEntity().m_21205_().m_41720_() instanceof PortalGunItem || event.getEntity().m_21206_().m_41720_() instanceof PortalGunItem) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Server-wide static state is reset here so that none of it carries over into the next
        // server started in the same process.
        PortalGunProjectileEntity.releaseAllProjectileTickets();
        PortalGunResetManager.clear(event.getServer());
        PortalGunMoonAimSync.clear();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The instanceof check both guards and casts, since clearMissingGuns takes a
            // ServerPlayer.
            PortalGunSavedData.clearMissingGuns(player);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        PortalGunCommand.register(event.getDispatcher());
    }
}
