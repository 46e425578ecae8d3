/*
 * Keeps each level's live portals in insertion order. Portals enter through track and leave
 * through untrack, and the queries read the same map. Every method that touches the map locks on
 * the class, and find reaches it only through the locked snapshot from all.
 */
package com.eltelio.anthology.portal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** The live portals of each level, on the server and the client alike. */
public final class PortalRegistry {
    /**
     * Weak keys let a level's entry go away once nothing else holds that level.
     */
    private static final Map<Level, Set<PortalEntity>> PORTALS = new WeakHashMap<>();

    private PortalRegistry() {
    }

    public static synchronized void track(PortalEntity portal) {
        PORTALS.computeIfAbsent(portal.level(), ignored -> new LinkedHashSet<>()).add(portal);
    }

    public static synchronized void untrack(PortalEntity portal) {
        // A level that has never tracked a portal has no set, so untracking there does nothing.
        Set<PortalEntity> portals = PORTALS.get(portal.level());
        if (portals != null) {
            portals.remove(portal);
        }
    }

    public static synchronized boolean hasAny(Level level) {
        Set<PortalEntity> portals = PORTALS.get(level);
        return portals != null && !portals.isEmpty();
    }

    /** A snapshot, safe to iterate while portals come and go. */
    public static synchronized List<PortalEntity> all(Level level) {
        Set<PortalEntity> portals = PORTALS.get(level);
        return portals == null ? List.of() : new ArrayList<>(portals);
    }

    /**
     * Delegates to PortalEntity without touching this map, so it takes no lock.
     */
    public static List<PortalEntity> near(Level level, AABB bounds) {
        return PortalEntity.findPortalsNearBounds(level, bounds);
    }

    /**
     * Scans a snapshot in insertion order and returns the first portal with a matching UUID, or
     * null if none matches.
     */
    public static PortalEntity find(Level level, UUID id) {
        for (PortalEntity portal : all(level)) {
            if (portal.getUUID().equals(id)) {
                return portal;
            }
        }
        return null;
    }
}
