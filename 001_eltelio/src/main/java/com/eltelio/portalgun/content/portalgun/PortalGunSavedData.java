/*
 * Keeps, for each gun owner, a two-slot array of portal entity ids indexed by colour ordinal,
 * stored once per server in the overworld's data storage. Lookups turn an id back into a live
 * entity by searching every level, so an id whose entity is gone reads as no portal. Changes go
 * through setPortal or closePortals, which mark the data dirty so it is written out, one compound
 * per owner keyed by the owner's UUID string.
 */
package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.content.item.PortalGunItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/** Which portals each gun owner has open, kept with the world. */
public final class PortalGunSavedData extends SavedData {
    private static final String NAME = "portal_gun_portals";
    /**
     * Each array has one slot per PortalColor; a null slot means no portal of that colour is
     * recorded.
     */
    private final Map<UUID, UUID[]> portals = new HashMap<>();

    public static PortalGunSavedData get(MinecraftServer server) {
        // Always kept in the overworld's storage, so every dimension shares one record of portals.
        return server.overworld().getDataStorage().computeIfAbsent(PortalGunSavedData::new, NAME);
    }

    /** The owner's open portal of that colour, if it is still in a level. */
    @Nullable
    public PortalGunPortalEntity portal(MinecraftServer server, UUID owner, PortalGunPortalEntity.PortalColor color) {
        UUID[] ids = portals.get(owner);
        if (ids == null || ids[color.ordinal()] == null) {
            return null;
        }
        // The id alone doesn't say which dimension holds the portal, so each level is searched in
        // turn, and a dead entity is skipped.
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(ids[color.ordinal()]);
            if (entity instanceof PortalGunPortalEntity portal && portal.isAlive()) {
                return portal;
            }
        }
        return null;
    }

    void setPortal(UUID owner, PortalGunPortalEntity.PortalColor color, @Nullable UUID portalId) {
        // Creates the owner's array on first use; passing null clears one colour without touching
        // the other.
        portals.computeIfAbsent(owner, ignored -> new UUID[2])[color.ordinal()] = portalId;
        setDirty();
    }

    /** Closes both of the owner's portals. Returns how many were open. */
    public int closePortals(MinecraftServer server, UUID owner) {
        // Counts only portals still alive in a level; a stale id adds nothing to the count but is
        // still dropped when the owner's entry is removed below.
        int closed = 0;
        for (PortalGunPortalEntity.PortalColor color : PortalGunPortalEntity.PortalColor.values()) {
            PortalGunPortalEntity portal = portal(server, owner, color);
            if (portal != null) {
                portal.close();
                closed++;
            }
        }
        portals.remove(owner);
        setDirty();
        return closed;
    }

    /** A player who has no gun of their own any more finds their portals closed. */
    public static void clearMissingGuns(ServerPlayer player) {
        UUID owner = player.getUUID();
        // Checks both hands and every inventory slot; a stack counts only if it is a portal gun
        // whose owner, as PortalGunItem reports it with this player's id as the second argument,
        // equals this player.
        boolean hasGun = Stream.concat(Stream.of(player.getMainHandItem(), player.getOffhandItem()),
                        IntStream.range(0, player.getInventory().getContainerSize()).mapToObj(player.getInventory()::getItem))
                .anyMatch(stack -> stack.getItem() instanceof PortalGunItem && owner.equals(PortalGunItem.getPortalOwnerId(stack, owner)));
        // With no such gun, both portals close, whatever any other player may be holding.
        if (!hasGun) {
            get(player.getServer()).closePortals(player.getServer(), owner);
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        // Colours with a null slot are left out, so an owner with nothing open writes an empty
        // compound.
        portals.forEach((owner, ids) -> {
            CompoundTag entry = new CompoundTag();
            for (PortalGunPortalEntity.PortalColor color : PortalGunPortalEntity.PortalColor.values()) {
                if (ids[color.ordinal()] != null) {
                    entry.putUUID(color.name(), ids[color.ordinal()]);
                }
            }
            tag.put(owner.toString(), entry);
        });
        return tag;
    }

    public static PortalGunSavedData load(CompoundTag tag) {
        PortalGunSavedData data = new PortalGunSavedData();
        // Each key goes through UUID.fromString, so a key that is not a UUID string makes loading
        // throw.
        for (String owner : tag.getAllKeys()) {
            CompoundTag entry = tag.getCompound(owner);
            for (PortalGunPortalEntity.PortalColor color : PortalGunPortalEntity.PortalColor.values()) {
                if (entry.hasUUID(color.name())) {
                    data.setPortal(UUID.fromString(owner), color, entry.getUUID(color.name()));
                }
            }
        }
        return data;
    }
}
