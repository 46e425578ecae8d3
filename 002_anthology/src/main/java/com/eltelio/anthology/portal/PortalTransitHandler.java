/*
 * Hands the portal id, start, end and velocity of a decoded transit claim, with the sending
 * player, to PortalEntity.handleClientTransit.
 */
package com.eltelio.anthology.portal;

import net.minecraft.server.level.ServerPlayer;

/** Server side of the client's transit claim. */
public final class PortalTransitHandler {
    private PortalTransitHandler() {
    }

    public static void handle(ServerPlayer player, PortalTransitPayload payload) {
        PortalEntity.handleClientTransit(player, payload.portalId(), payload.start(), payload.end(), payload.velocity());
    }
}
