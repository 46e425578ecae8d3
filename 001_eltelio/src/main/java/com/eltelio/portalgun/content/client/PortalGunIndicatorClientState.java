package com.eltelio.portalgun.content.client;

import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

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

    /** Asks the server about the owner of the held gun (null for none) when it changes. */
    public static void follow(@Nullable UUID heldGunOwner) {
        if (!Objects.equals(heldGunOwner, owner)) {
            owner = heldGunOwner;
            blueOpen = false;
            orangeOpen = false;
            if (heldGunOwner != null) {
                requestSender.accept(new PortalGunIndicatorRequestPayload(heldGunOwner));
            }
        }
    }

    public static boolean blueOpen() {
        return blueOpen;
    }

    public static boolean orangeOpen() {
        return orangeOpen;
    }

    /** An answer for the owner asked about last; any other is stale. */
    public static void update(PortalGunIndicatorPayload payload) {
        if (payload.ownerId().equals(owner)) {
            blueOpen = payload.blueOpen();
            orangeOpen = payload.orangeOpen();
        }
    }
}
