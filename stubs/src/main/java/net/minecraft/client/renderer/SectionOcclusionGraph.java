// Stand-in for Minecraft's SectionOcclusionGraph, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.SectionUpdateTracker;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;

/** Finds the sections a camera sees; the stand-in level has no sections to find. */
public class SectionOcclusionGraph {
    private final LongOpenHashSet loadedChunks = new LongOpenHashSet();
    private final LongOpenHashSet emptySections = new LongOpenHashSet();
    private boolean needsFullUpdate = true;

    public void invalidate() {
        needsFullUpdate = true;
    }

    /** Collects into the list the sections seen from the camera, searching from the frustum moved to hold the camera's section. */
    public void update(Camera camera, Frustum frustum, List<SectionRenderDispatcher.RenderSection> visibleSections, SectionUpdateTracker tracker) {
        frustum.offsetToFullyIncludeCameraCube(8);
        needsFullUpdate = false;
    }
}
