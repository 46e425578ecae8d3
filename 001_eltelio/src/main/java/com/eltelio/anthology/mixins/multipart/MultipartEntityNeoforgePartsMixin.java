/*
 * Answers NeoForge's multipart queries for every entity. Only entities that implement
 * MultipartEntityOwner report as multipart. Asking for their parts goes through
 * MultipartFramework.ensureParts, which may build the parts at that moment.
 */
package com.eltelio.anthology.mixins.multipart;

import com.eltelio.anthology.multipart.MultipartEntityOwner;
import com.eltelio.anthology.multipart.MultipartFramework;

import java.util.Arrays;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;

/** Tells NeoForge that a multipart owner has part entities, and which, creating them on first use. */
@Mixin(Entity.class)
public abstract class MultipartEntityNeoforgePartsMixin {
    public boolean isMultipartEntity() {
        return this instanceof MultipartEntityOwner;
    }

    public PartEntity<?>[] getParts() {
        if (!(this instanceof MultipartEntityOwner owner)) {
            return null;
        }
        // Returns null, not an empty array, for non-owners. For owners, entries from ensureParts
        // that are not PartEntity instances are dropped.
        return Arrays.stream(MultipartFramework.ensureParts(owner)).filter(PartEntity.class::isInstance).toArray(PartEntity<?>[]::new);
    }
}
