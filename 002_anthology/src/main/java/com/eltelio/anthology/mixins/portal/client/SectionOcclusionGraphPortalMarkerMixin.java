package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalSectionGraphMarker;

import net.minecraft.client.Camera;
import net.minecraft.client.SectionUpdateTracker;
import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A graph marked as a portal view's searches afresh on every update: its camera jumps whenever
 * the player passes through or its portal is linked anew, so nothing of its last search carries over.
 */
@Mixin(SectionOcclusionGraph.class)
public abstract class SectionOcclusionGraphPortalMarkerMixin implements PortalSectionGraphMarker {
    @Unique
    private boolean anthology$portalGraph;

    @Shadow
    public abstract void invalidate();

    @Override
    public void anthology$markPortalGraph() {
        anthology$portalGraph = true;
    }

    @Inject(method = "update", at = @At("HEAD"))
    private void anthology$searchPortalGraphAfresh(Camera camera, Frustum frustum, List<SectionRenderDispatcher.RenderSection> visibleSections,
            SectionUpdateTracker tracker, CallbackInfo ci) {
        if (anthology$portalGraph) {
            invalidate();
        }
    }
}
