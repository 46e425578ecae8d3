package com.eltelio.portalgun.content.client;

import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;

import java.util.UUID;
import java.util.function.Consumer;

/** Which portals of the held gun's owner are open, as the server last answered. */
public final class PortalGunIndicatorClientState {
    private static Consumer<? super PortalGunIndicatorRequestPayload> requestSender = request -> { };
    private static UUID owner;
    private static boolean blueOpen;
    private static boolean orangeOpen;

    private PortalGunIndicatorClientState() {
    }

    public static void setRequestSender(Consumer<? super PortalGunIndicatorRequestPayload> sender) {
        requestSender = sender;
    }

    /** An answer for the owner asked about last; any other is stale. */
    public static void update(PortalGunIndicatorPayload payload) {
        if (payload.ownerId().equals(owner)) {
            blueOpen = payload.blueOpen();
            orangeOpen = payload.orangeOpen();
        }
    }
}
