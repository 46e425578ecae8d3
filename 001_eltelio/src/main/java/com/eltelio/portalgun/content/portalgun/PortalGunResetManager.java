package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunResetPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Holding the reset key to the end closes the portals of the held gun's owner; letting go early does not. */
public final class PortalGunResetManager {
    /** The players holding the reset key, with the owner whose portals they are resetting. */
    private static final Map<UUID, UUID> PENDING = new ConcurrentHashMap<>();

    private PortalGunResetManager() {
    }

    public static void handleInput(ServerPlayer player, PortalGunResetPayload.Action action) {
        switch (action) {
            case START -> {
                UUID owner = PortalGunItem.getHeldGunOwnerId(player);
                if (owner != null) {
                    PENDING.put(player.getUUID(), owner);
                }
            }
            case CANCEL -> PENDING.remove(player.getUUID());
            case CONFIRM -> {
                UUID owner = PENDING.remove(player.getUUID());
                if (owner != null) {
                    PortalGunSavedData.get(player.getServer()).closePortals(player.getServer(), owner);
                }
            }
        }
    }

    public static void clear(MinecraftServer server) {
        PENDING.clear();
    }
}
