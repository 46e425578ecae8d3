package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.mixins.portal.client.LevelExtractorPortalAccessor;
import com.eltelio.anthology.mixins.portal.client.LevelRendererPortalViewAreaAccessor;
import com.eltelio.anthology.mixins.portal.client.SectionOcclusionGraphPortalAccessor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;

/** Gathers the sections seen through a portal; the view frustum is not widened meanwhile. */
public final class PortalSectionViews {
    private static boolean collectingSections;

    private PortalSectionViews() {
    }

    public static boolean isCollectingSections() {
        return collectingSections;
    }

    static void collect(Runnable collection) {
        collectingSections = true;
        try {
            collection.run();
        } finally {
            collectingSections = false;
        }
    }

    /** A graph of a view's own, marked as such. */
    static SectionOcclusionGraph newViewGraph() {
        SectionOcclusionGraph graph = new SectionOcclusionGraph();
        ((PortalSectionGraphMarker) graph).anthology$markPortalGraph();
        return graph;
    }

    /**
     * Puts the view's graph and a new section list in the renderer's place, and fills the list with
     * the sections seen from the view camera. The caller saved the renderer's own and restores them.
     */
    static void swapInSectionsSeenFrom(LevelRenderer renderer, SectionOcclusionGraph viewGraph, Camera view, Frustum frustum) {
        LevelRendererPortalViewAreaAccessor area = (LevelRendererPortalViewAreaAccessor) renderer;
        SectionOcclusionGraphPortalAccessor main = (SectionOcclusionGraphPortalAccessor) area.anthology$getSectionOcclusionGraph();
        SectionOcclusionGraphPortalAccessor own = (SectionOcclusionGraphPortalAccessor) viewGraph;
        // The view's graph is told of the chunks the renderer's own graph knows as loaded, and of its empty sections.
        own.anthology$getLoadedChunks().clear();
        own.anthology$getLoadedChunks().addAll(main.anthology$getLoadedChunks());
        own.anthology$getEmptySections().clear();
        own.anthology$getEmptySections().addAll(main.anthology$getEmptySections());
        ObjectArrayList<SectionRenderDispatcher.RenderSection> visible = new ObjectArrayList<>();
        area.anthology$setSectionOcclusionGraph(viewGraph);
        area.anthology$setVisibleSections(visible);
        LevelExtractorPortalAccessor extractor = (LevelExtractorPortalAccessor) renderer.levelExtractor();
        collect(() -> viewGraph.update(view, frustum, visible, extractor.anthology$getSectionUpdateTracker()));
    }
}
