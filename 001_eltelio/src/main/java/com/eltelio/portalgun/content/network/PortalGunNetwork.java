/*
 * Wires the portal gun's packets to their handlers through the shared network layer. The server
 * side registers four serverbound handlers and one clientbound handler, then gives the indicator
 * sync its send function. The client side separately installs the senders its code uses to reach
 * the server. Primary fire arrives here and is routed to the gun held in the hand the payload
 * names.
 */
package com.eltelio.portalgun.content.network;

import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.portalgun.content.client.PortalGunIndicatorClientState;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunIndicatorSync;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunResetManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class PortalGunNetwork {
    private static boolean registered;

    private PortalGunNetwork() {
    }

    /**
     * Synchronized together with the flag, so a repeated call returns at once instead of
     * registering every payload type a second time.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        AnthologyNetwork.registerServerbound(PortalGunPrimaryPayload.TYPE, PortalGunPrimaryPayload.STREAM_CODEC, PortalGunNetwork::handlePrimary);
        AnthologyNetwork.registerServerbound(PortalGunIndicatorRequestPayload.TYPE, PortalGunIndicatorRequestPayload.STREAM_CODEC,
                (payload, player) -> PortalGunIndicatorSync.handleRequest(player, payload));
        AnthologyNetwork.registerServerbound(PortalGunResetPayload.TYPE, PortalGunResetPayload.STREAM_CODEC,
                (payload, player) -> PortalGunResetManager.handleInput(player, payload.action()));
        AnthologyNetwork.registerServerbound(PortalGunMoonAimPayload.TYPE, PortalGunMoonAimPayload.STREAM_CODEC,
                (payload, player) -> PortalGunMoonAimSync.handle(player, payload));
        AnthologyNetwork.registerClientbound(PortalGunIndicatorPayload.TYPE, PortalGunIndicatorPayload.STREAM_CODEC,
                (payload, player) -> PortalGunIndicatorClientState.update(payload));
        PortalGunIndicatorSync.setSender(AnthologyNetwork::sendToPlayer);
    }

    public static void registerClient() {
        PortalGunIndicatorClientState.setRequestSender(AnthologyNetwork::sendToServer);
        // Each report sends a fresh moon-aim payload with both flags false.
        PortalGunMoonAimSync.setClientReporter(() -> AnthologyNetwork.sendToServer(new PortalGunMoonAimPayload(false, false)));
    }

    private static void handlePrimary(PortalGunPrimaryPayload payload, ServerPlayer player) {
        // The payload, not the server, says which hand fired. If that hand no longer holds a
        // portal gun, for example after a swap, nothing happens.
        ItemStack stack = payload.offhand() ? player.m_21206_() : player.m_21205_();
        if (stack.m_41720_() instanceof PortalGunItem item) {
            item.firePrimary(player.m_284548_(), player, stack, payload.offhand());
        }
    }
}
