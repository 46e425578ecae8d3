package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunResetPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Holding the reset key to the end closes the portals of the held gun's owner; letting go early does not. */
public final class PortalGunResetManager {
    /** The players holding the reset key, with the owner whose portals they are resetting. */
    private static final Map<UUID, UUID> PENDING = new ConcurrentHashMap<>();

    private PortalGunResetManager() {
    }

    public static void handleInput(ServerPlayer player, PortalGunResetPayload.Action action) {
        switch (action) {
            case START -> {
                UUID owner = heldGunOwner(player);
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

    private static UUID heldGunOwner(ServerPlayer player) {
        for (ItemStack stack : new ItemStack[] {player.getMainHandItem(), player.getOffhandItem()}) {
            if (stack.getItem() instanceof PortalGunItem) {
                return PortalGunItem.getPortalOwnerId(stack, player.getUUID());
            }
        }
        return null;
    }

    public static void clear(MinecraftServer server) {
        PENDING.clear();
    }
}
