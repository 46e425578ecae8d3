/*
 * Wires the client side of networking. Shared code gets senders for indicator requests and
 * moon-aim reports, and incoming indicator payloads are applied through the client's task queue.
 */
package com.eltelio.portalgun.fabric.network;

import com.eltelio.portalgun.content.client.PortalGunIndicatorClientState;
import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class PortalGunFabricClientNetworking {
    private PortalGunFabricClientNetworking() {
    }

    public static void register() {
        PortalGunIndicatorClientState.setRequestSender(ClientPlayNetworking::send);
        // The reporter always sends a moon-aim payload with both flags false, the same payload the
        // tick handler sends before primary fire.
        PortalGunMoonAimSync.setClientReporter(() -> ClientPlayNetworking.send(new PortalGunMoonAimPayload(false, false)));
        ClientPlayNetworking.registerGlobalReceiver(PortalGunIndicatorPayload.TYPE, (payload, context) -> context.client().execute(() -> PortalGunIndicatorClientState.update(payload)));
    }
}
