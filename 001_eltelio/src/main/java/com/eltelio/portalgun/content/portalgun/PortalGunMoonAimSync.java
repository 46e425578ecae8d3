package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** The moon aim each client last reported as its player used a gun. */
public final class PortalGunMoonAimSync {
    private static final Map<UUID, PortalGunMoonAimPayload> AIMS = new ConcurrentHashMap<>();
    private static Runnable clientReporter = () -> { };

    private PortalGunMoonAimSync() {
    }

    public static void setClientReporter(Runnable reporter) {
        clientReporter = reporter;
    }

    /** Client side: tells the server the current aim. */
    public static void report() {
        clientReporter.run();
    }

    public static void handle(ServerPlayer player, PortalGunMoonAimPayload payload) {
        AIMS.put(player.getUUID(), payload);
    }

    public static void clear() {
        AIMS.clear();
    }
}
