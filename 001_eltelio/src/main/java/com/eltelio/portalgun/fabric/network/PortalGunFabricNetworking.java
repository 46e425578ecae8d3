/*
 * Registers one clientbound and four serverbound payload types, then hooks up the server
 * receivers. Each receiver queues its work on the server with execute and passes the sending
 * player to the matching handler. The indicator sync is given ServerPlayNetworking::send so it can
 * push indicator payloads back to players.
 */
package com.eltelio.portalgun.fabric.network;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;
import com.eltelio.portalgun.content.network.PortalGunResetPayload;
import com.eltelio.portalgun.content.portalgun.PortalGunIndicatorSync;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class PortalGunFabricNetworking {
    private PortalGunFabricNetworking() {
    }

    public static void register() {
        // Every type is registered with its stream codec before the receivers below are set up for
        // those types.
        PayloadTypeRegistry.clientboundPlay().register(PortalGunIndicatorPayload.TYPE, PortalGunIndicatorPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(PortalGunPrimaryPayload.TYPE, PortalGunPrimaryPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(PortalGunIndicatorRequestPayload.TYPE, PortalGunIndicatorRequestPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(PortalGunResetPayload.TYPE, PortalGunResetPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(PortalGunMoonAimPayload.TYPE, PortalGunMoonAimPayload.STREAM_CODEC);

        PortalGunIndicatorSync.setSender(ServerPlayNetworking::send);
        ServerPlayNetworking.registerGlobalReceiver(PortalGunPrimaryPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            var player = context.player();
            // Only the hand flag comes from the client; the stack is read again on the server. If
            // that hand no longer holds a gun, the payload is dropped without any effect.
            var stack = payload.offhand() ? player.getOffhandItem() : player.getMainHandItem();
            if (stack.getItem() instanceof PortalGunItem item) {
                // firePrimary receives the server player's level, the player, the stack read from
                // the chosen hand and the same off-hand flag.
                item.firePrimary(player.level(), player, stack, payload.offhand());
            }
        }));
        ServerPlayNetworking.registerGlobalReceiver(PortalGunIndicatorRequestPayload.TYPE, (payload, context) -> context.server().execute(() -> PortalGunIndicatorSync.handleRequest(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(PortalGunResetPayload.TYPE, (payload, context) -> context.server().execute(() -> PortalGunResetManager.handleInput(context.player(), payload.action())));
        ServerPlayNetworking.registerGlobalReceiver(PortalGunMoonAimPayload.TYPE, (payload, context) -> context.server().execute(() -> PortalGunMoonAimSync.handle(context.player(), payload)));
    }
}
