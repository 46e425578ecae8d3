/*
 * Builds, on the server, a reply saying whether the requested owner has an open blue portal and an
 * open orange one, and passes it to a replaceable sender. Until setSender installs a real sender,
 * the default one drops every reply.
 */
package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;

/** Answers a client's question of which portals of a gun owner are open. */
public final class PortalGunIndicatorSync {
    /**
     * Starts as a no-op so handleRequest can run before any network sender is installed; replies
     * made then are lost.
     */
    private static BiConsumer<ServerPlayer, ? super PortalGunIndicatorPayload> sender = (player, payload) -> { };

    private PortalGunIndicatorSync() {
    }

    public static void setSender(BiConsumer<ServerPlayer, ? super PortalGunIndicatorPayload> newSender) {
        sender = newSender;
    }

    public static void handleRequest(ServerPlayer player, PortalGunIndicatorRequestPayload request) {
        PortalGunSavedData data = PortalGunSavedData.get(player.getServer());
        // Each flag is true only when PortalGunSavedData finds a live portal entity of that colour
        // in some level, so a recorded id whose entity is gone reads as closed.
        PortalGunIndicatorPayload reply = new PortalGunIndicatorPayload(request.ownerId(),
                data.portal(player.getServer(), request.ownerId(), PortalGunPortalEntity.PortalColor.BLUE) != null,
                data.portal(player.getServer(), request.ownerId(), PortalGunPortalEntity.PortalColor.ORANGE) != null);
        sender.accept(player, reply);
    }
}
