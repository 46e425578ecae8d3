package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalHooks;
import com.eltelio.anthology.portal.PortalSettings;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Each frame, draws what can be seen through the linked portals facing the camera, nearest first,
 * up to the live-view limit of the portal settings.
 */
public final class PortalViewRenderer {
    /** How far from the camera portals are looked for. */
    private static final double VIEW_DISTANCE = 64.0;
    private static final RenderPipeline PORTAL_VIEW_PIPELINE = new RenderPipeline(Anthology.id("pipeline/portal_view"),
            Anthology.id("core/portal_view"), Anthology.id("core/portal_view"));
    private static ShaderInstance portalViewShader;

    private PortalViewRenderer() {
    }

    public static void clearPortalViewShader() {
        portalViewShader = null;
    }

    public static void setPortalViewShader(ShaderInstance shader) {
        portalViewShader = shader;
    }

    public static Iterable<RenderPipeline> pipelines() {
        return List.of(PORTAL_VIEW_PIPELINE);
    }

    /** Returns how many views were drawn. */
    public static int render(Camera camera, Matrix4f view, Matrix4f projection, DeltaTracker deltaTracker) {
        PortalSettings settings = PortalHooks.settings();
        Minecraft minecraft = Minecraft.getInstance();
        if (!settings.seeThroughEnabled() || minecraft.level == null) {
            return 0;
        }
        Vec3 cameraPos = camera.getPosition();
        List<PortalEntity> portals = new ArrayList<>(PortalEntity.findPortalsNearBounds(minecraft.level, new AABB(cameraPos, cameraPos).inflate(VIEW_DISTANCE)));
        portals.sort(Comparator.comparingDouble(portal -> portal.position().distanceToSqr(cameraPos)));
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        int drawn = 0;
        for (PortalEntity portal : portals) {
            PortalEntity destination = portal.getLinkedPortal();
            if (drawn >= settings.maxLiveViews()) {
                break;
            }
            if (destination == null || !portal.shouldRenderFront(cameraPos)) {
                continue;
            }
            PortalClientHooks.CustomView custom = PortalClientHooks.customView(portal);
            if (custom != null) {
                custom.render(minecraft, portal.getWorldPortalShape(), destination.position(), destination.getNormalVec(), destination.getUpVec(),
                        projection, partialTick);
            } else {
                PortalSceneRenderer.renderView(portal, destination, camera);
            }
            drawn++;
        }
        return drawn;
    }
}
