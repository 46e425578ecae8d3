/*
 * Gives read access to SectionOcclusionGraph's loaded-chunk and empty-section sets. The accessors
 * return the graph's own fastutil sets, so changes made through them affect the graph.
 */
package com.eltelio.anthology.mixins.portal.client;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.client.renderer.SectionOcclusionGraph;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SectionOcclusionGraph.class)
public interface SectionOcclusionGraphPortalAccessor {
    @Accessor("loadedChunks")
    LongOpenHashSet anthology$getLoadedChunks();

    @Accessor("emptySections")
    LongOpenHashSet anthology$getEmptySections();
}
