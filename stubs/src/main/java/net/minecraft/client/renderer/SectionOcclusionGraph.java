// Stand-in for Minecraft's SectionOcclusionGraph, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

public class SectionOcclusionGraph {
    private final LongOpenHashSet loadedChunks = new LongOpenHashSet();
    private final LongOpenHashSet emptySections = new LongOpenHashSet();
}
