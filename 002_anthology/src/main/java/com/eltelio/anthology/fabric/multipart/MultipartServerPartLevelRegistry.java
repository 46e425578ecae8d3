/*
 * Maps each level to its part entities by id. The map is filled when an owner's parts are
 * registered and emptied when they are unregistered, and find answers the server level's id
 * lookups. The three methods synchronize on the class, so no map changes while another thread
 * reads it.
 */
package com.eltelio.anthology.fabric.multipart;

import com.eltelio.anthology.multipart.MultipartEntityOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The part entities of the owners in each server level by id, so the level finds a part by id as
 * it finds its other entities.
 */
public final class MultipartServerPartLevelRegistry {
    /**
     * Weak level keys let a level dropped elsewhere be collected together with its id map.
     */
    private static final Map<Level, Map<Integer, Entity>> PARTS = new WeakHashMap<>();

    private MultipartServerPartLevelRegistry() {
    }

    public static synchronized void register(MultipartEntityOwner owner) {
        Entity[] parts = owner.anthology$getMultipartParts();
        // An owner with no parts array adds nothing, and no map is created for its level.
        if (parts == null) {
            return;
        }
        // Parts go under the owner's current level; a part whose id is already present replaces
        // that entry.
        Map<Integer, Entity> byId = PARTS.computeIfAbsent(((Entity) owner).level(), ignored -> new HashMap<>());
        for (Entity part : parts) {
            if (part != null) {
                byId.put(part.getId(), part);
            }
        }
    }

    public static synchronized void unregister(MultipartEntityOwner owner) {
        Entity[] parts = owner.anthology$getMultipartParts();
        // Removes from the map of the owner's level at the time of this call; null parts and an
        // unknown level are skipped.
        Map<Integer, Entity> byId = PARTS.get(((Entity) owner).level());
        if (parts != null && byId != null) {
            for (Entity part : parts) {
                if (part != null) {
                    byId.remove(part.getId());
                }
            }
        }
    }

    @Nullable
    public static synchronized Entity find(Level level, int id) {
        Map<Integer, Entity> byId = PARTS.get(level);
        // Null when the level has no map or the id is not in it.
        return byId == null ? null : byId.get(id);
    }
}
