package com.eltelio.anthology.mixins.compat.sodium;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import me.jellysquid.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import me.jellysquid.mods.sodium.client.render.chunk.lists.VisibleChunkCollector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the sorted render lists of Sodium's visible chunk collector.
 * Remap is disabled so the target name stays Sodium's.
 */
@Mixin(value = VisibleChunkCollector.class, remap = false)
public interface VisibleChunkCollectorAccessor {
    /**
     * The accessor returns the field itself, so changes to the list also change the collector.
     */
    @Accessor(value = "sortedRenderLists", remap = false)
    ObjectArrayList<ChunkRenderList> anthology$getSortedRenderLists();
}
