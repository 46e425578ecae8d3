package com.eltelio.portalgun.content.client;

import com.eltelio.portalgun.content.network.PortalGunIndicatorPayload;
import com.eltelio.portalgun.content.network.PortalGunIndicatorRequestPayload;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/** Which portals of the held gun's owner are open, as the server last answered. */
public final class PortalGunIndicatorClientState {
    /** Game ticks between two requests while the same gun is held, so the marks follow within a second. */
    private static final long REQUEST_INTERVAL = 10L;
    private static Consumer<? super PortalGunIndicatorRequestPayload> requestSender = request -> { };
    private static UUID owner;
    private static long lastRequest;
    private static boolean blueOpen;
    private static boolean orangeOpen;

    private PortalGunIndicatorClientState() {
    }

    public static void setRequestSender(Consumer<? super PortalGunIndicatorRequestPayload> sender) {
        requestSender = sender;
    }

    /**
     * Asks the server about the owner of the held gun (null for none) when it changes, and again
     * every {@link #REQUEST_INTERVAL} ticks of the level's game time while it is held.
     */
    public static void follow(@Nullable UUID heldGunOwner, long gameTime) {
        boolean changed = !Objects.equals(heldGunOwner, owner);
        if (changed) {
            owner = heldGunOwner;
            blueOpen = false;
            orangeOpen = false;
        }
        if (heldGunOwner != null && (changed || Math.abs(gameTime - lastRequest) >= REQUEST_INTERVAL)) {
            lastRequest = gameTime;
            requestSender.accept(new PortalGunIndicatorRequestPayload(heldGunOwner));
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
