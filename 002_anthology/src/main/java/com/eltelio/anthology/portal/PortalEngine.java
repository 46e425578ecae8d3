package com.eltelio.anthology.portal;

import com.eltelio.anthology.network.AnthologyNetwork;

/**
 * The shared portal engine. Registration only wires the serverbound portal transit packet.
 */
public final class PortalEngine {

    private PortalEngine() {
    }

    /** Registers the engine's serverbound portal transit packet. */
    public static void register() {
        AnthologyNetwork.registerServerbound(PortalTransitPayload.TYPE, PortalTransitPayload.STREAM_CODEC,
                (payload, player) -> PortalTransitHandler.handle(player, payload));
    }
}
