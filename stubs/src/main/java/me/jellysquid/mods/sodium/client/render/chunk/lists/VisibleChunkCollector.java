// Stand-in for Sodium's VisibleChunkCollector, which Maven Central does not serve: only the members this project calls.
package me.jellysquid.mods.sodium.client.render.chunk.lists;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class VisibleChunkCollector {
    private final ObjectArrayList<ChunkRenderList> sortedRenderLists = new ObjectArrayList<>();
}
