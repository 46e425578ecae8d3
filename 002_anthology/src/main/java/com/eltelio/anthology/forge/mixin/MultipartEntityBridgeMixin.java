/*
 * Adds Forge multipart support to every Entity by answering for MultipartEntityOwner instances:
 * isMultipartEntity reports ownership, and getParts hands back the owner's children as a
 * PartEntity array, returning null for non-owners. Parts are created, stored and synced on the
 * first request. They are then cast once and cached until the owner stores a different array.
 */
package com.eltelio.anthology.forge.mixin;

import com.eltelio.anthology.multipart.MultipartEntityOwner;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public abstract class MultipartEntityBridgeMixin {
    /**
     * The owner array the cache was built from, compared by identity with != to detect that the
     * owner replaced its parts.
     */
    @Unique
    private Entity[] anthology$multipartSourceParts;

    @Unique
    private PartEntity<?>[] anthology$multipartBridgeParts;

    public boolean isMultipartEntity() {
        return (Object)this instanceof MultipartEntityOwner;
    }

    @Nullable
    public PartEntity<?>[] getParts() {
        if ((Object)this instanceof MultipartEntityOwner owner) {
            Entity[] parts = owner.anthology$getMultipartParts();
            if (parts == null) {
                parts = owner.anthology$createMultipartParts();
                owner.anthology$setMultipartParts(parts);
                owner.anthology$syncMultipartParts();
            }

            // A zero-length array gets a new empty result on each call and leaves the cache
            // untouched.
            if (parts.length == 0) {
                return new PartEntity<?>[0];
            }

            if (anthology$multipartSourceParts != parts || anthology$multipartBridgeParts == null || anthology$multipartBridgeParts.length != parts.length) {
                PartEntity<?>[] bridgedParts = new PartEntity<?>[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    Entity entity = parts[i];
                    // Every child must be a PartEntity; a single one that is not aborts the whole
                    // bridge with an exception, and nothing is cached.
                    if (!(entity instanceof PartEntity<?> part)) {
                        throw new IllegalStateException("Multipart owner returned a non-PartEntity child: " + parts[i]);
                    }

                    bridgedParts[i] = part;
                }

                anthology$multipartSourceParts = parts;
                anthology$multipartBridgeParts = bridgedParts;
            }

            return anthology$multipartBridgeParts;
        }

        return null;
    }
}
