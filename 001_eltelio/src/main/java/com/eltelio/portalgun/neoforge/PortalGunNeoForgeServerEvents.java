/*
 * Hooks server-level events for the mod. When the server stops, it releases all projectile chunk
 * tickets and clears the reset manager's data for that server and the moon-aim state. On each
 * login of a server-side player it runs PortalGunSavedData.clearMissingGuns. It also adds the
 * mod's command to the dispatcher whenever commands are registered.
 */
package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.content.command.PortalGunCommand;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;
import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

@EventBusSubscriber(modid = "portal_gun")
public final class PortalGunNeoForgeServerEvents {
	private PortalGunNeoForgeServerEvents() {
	}

	@SubscribeEvent
	public static void onServerStopping(ServerStoppingEvent event) {
		PortalGunProjectileEntity.releaseAllProjectileTickets();
		PortalGunResetManager.clear(event.getServer());
		PortalGunMoonAimSync.clear();
	}

	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// The pattern match limits the login work to server-side players, since clearMissingGuns
		// takes a ServerPlayer.
		if (event.getEntity() instanceof ServerPlayer player) {
			PortalGunSavedData.clearMissingGuns(player);
		}
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		PortalGunCommand.register(event.getDispatcher());
	}
}
