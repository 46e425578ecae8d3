package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.content.client.PortalGunIndicatorClientState;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;
import com.eltelio.portalgun.content.network.PortalGunResetPayload;
import com.eltelio.portalgun.content.portalgun.PortalGunIndicatorSync;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PortalGunNetworking {
	private PortalGunNetworking() {
	}

	public static void register(RegisterPayloadHandlersEvent event) {
		// Every payload below is registered under network version "1".
		PayloadRegistrar registrar = event.registrar("1");
		// Four payloads go from client to server and one goes from server to client. Each handler
		// uses enqueueWork to defer its work to the main thread instead of running it on the
		// network thread. Each server handler does nothing unless the sender is a ServerPlayer.
		// The client handler passes indicator updates to PortalGunIndicatorClientState.
		registrar
				.playToServer(PortalGunPrimaryPayload.TYPE, PortalGunPrimaryPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
					if (!(context.player() instanceof ServerPlayer player)) {
						return;
					}
					// The payload only says which hand fired. The server reads the stack in that
					// hand itself, and fires only if it is really a portal gun, so a stale or
					// false packet for a non-gun item has no effect.
					ItemStack stack = payload.offhand() ? player.getOffhandItem() : player.getMainHandItem();
					if (stack.getItem() instanceof PortalGunItem gun) {
						gun.firePrimary(player.level(), player, stack, payload.offhand());
					}
				}))
				.playToServer(PortalGunIndicatorRequestPayload.TYPE, PortalGunIndicatorRequestPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
					if (context.player() instanceof ServerPlayer player) {
						PortalGunIndicatorSync.handleRequest(player, payload);
					}
				}))
				.playToServer(PortalGunResetPayload.TYPE, PortalGunResetPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
					if (context.player() instanceof ServerPlayer player) {
						PortalGunResetManager.handleInput(player, payload.action());
					}
				}))
				.playToServer(PortalGunMoonAimPayload.TYPE, PortalGunMoonAimPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
					if (context.player() instanceof ServerPlayer player) {
						PortalGunMoonAimSync.handle(player, payload);
					}
				}))
				.playToClient(PortalGunIndicatorPayload.TYPE, PortalGunIndicatorPayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> PortalGunIndicatorClientState.update(payload)));
		// The indicator sync code sends indicators through this callback, which delivers each
		// payload to one player with PacketDistributor. It is installed here, together with the
		// payload registration.
		PortalGunIndicatorSync.setSender((player, payload) -> PacketDistributor.sendToPlayer(player, payload));
	}
}
