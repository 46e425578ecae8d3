// Stand-in for Minecraft's SectionOcclusionGraph, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.Comparator;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.SectionUpdateTracker;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finds the sections a camera sees: those of the client level that hold blocks, within the render distance, in the frustum. */
public class SectionOcclusionGraph {
    private final LongOpenHashSet loadedChunks = new LongOpenHashSet();
    private final LongOpenHashSet emptySections = new LongOpenHashSet();
    private boolean needsFullUpdate = true;

    public void invalidate() {
        needsFullUpdate = true;
    }

    /** Collects into the list, nearest first, the sections seen from the camera, searching with the frustum moved to hold the camera's section. */
    public void update(Camera camera, Frustum frustum, List<SectionRenderDispatcher.RenderSection> visibleSections, SectionUpdateTracker tracker) {
        Frustum culling = frustum.offsetToFullyIncludeCameraCube(8);
        needsFullUpdate = false;
        Minecraft minecraft = Minecraft.getInstance();
        int distance = minecraft.options.getEffectiveRenderDistance();
        Vec3 eye = camera.getPosition();
        BlockPos at = BlockPos.containing(eye);
        visibleSections.clear();
        minecraft.level.sectionsWithBlocks().stream()
                .filter(origin -> Math.abs((origin.getX() >> 4) - (at.getX() >> 4)) <= distance && Math.abs((origin.getZ() >> 4) - (at.getZ() >> 4)) <= distance)
                .filter(origin -> culling.isVisible(new AABB(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + 16, origin.getY() + 16, origin.getZ() + 16)))
                .sorted(Comparator.comparingDouble(origin -> eye.distanceToSqr(new Vec3(origin.getX() + 8, origin.getY() + 8, origin.getZ() + 8))))
                .forEach(origin -> visibleSections.add(new SectionRenderDispatcher.RenderSection(origin)));
    }
}
