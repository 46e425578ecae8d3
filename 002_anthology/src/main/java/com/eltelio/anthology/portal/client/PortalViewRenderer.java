/*
 * Finds portals near the camera and sorts them nearest first. Each portal that has a linked
 * destination and whose front faces the camera is either handed to a registered custom view, or
 * has the destination scene rendered into a picture that is then mapped onto its opening. The
 * drawn counter rises only for portals actually drawn, so skipped portals do not use up the
 * live-view limit. The shader field is set and cleared from outside, and it decides which of two
 * draw paths drawOpening takes.
 */
package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalHooks;
import com.eltelio.anthology.portal.PortalSettings;
import com.eltelio.anthology.portal.PortalShape;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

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
import org.joml.Matrix4fStack;
import org.joml.Vector4f;

/**
 * Each frame, draws what can be seen through the linked portals facing the camera, nearest first,
 * up to the live-view limit of the portal settings.
 */
public final class PortalViewRenderer {
    /** How far from the camera portals are looked for. */
    private static final double VIEW_DISTANCE = 64.0;
    /**
     * The pipeline and both of its shaders are named in the mod's namespace; pipelines() exposes
     * this single pipeline.
     */
    private static final RenderPipeline PORTAL_VIEW_PIPELINE = new RenderPipeline(Anthology.id("pipeline/portal_view"),
            Anthology.id("core/portal_view"), Anthology.id("core/portal_view"));
    /**
     * Null until setPortalViewShader is called, and null again after clearPortalViewShader;
     * drawOpening checks it on every call to choose its draw path.
     */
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

    /**
     * Draws the view's picture onto the portal's opening: each corner samples the picture where it
     * falls on the screen. With the portal view shader where the loader registered it as a shader,
     * else with the portal view pipeline.
     */
    private static void drawOpening(PortalEntity portal, RenderTarget picture, Camera camera, Matrix4f view, Matrix4f projection) {
        PortalShape opening = portal.getWorldPortalShape();
        // Multiplying projection by view maps a camera-relative point straight to clip space in
        // one transform.
        Matrix4f toScreen = new Matrix4f(projection).mul(view);
        BufferBuilder builder = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        // Corner 0 lies at minus half-width and minus half-height, 1 at plus width and minus
        // height, 2 at plus both, and 3 at minus width and plus height, which gives the quad's
        // winding order.
        for (int corner = 0; corner < 4; corner++) {
            // Subtracting the camera position gives the camera-relative coordinates that both the
            // vertex and the view matrix work with.
            Vec3 point = opening.center().add(opening.widthAxis().scale(corner == 0 || corner == 3 ? -opening.halfWidth() : opening.halfWidth()))
                    .add(opening.up().scale(corner < 2 ? -opening.halfHeight() : opening.halfHeight())).subtract(camera.getPosition());
            Vector4f clip = toScreen.transform(new Vector4f((float) point.x, (float) point.y, (float) point.z, 1.0F));
            // Dividing by w gives normalised x and y in -1..1, and scaling by 0.5 and adding 0.5
            // maps that to 0..1. A corner at the screen centre (0, 0) therefore samples the
            // picture at (0.5, 0.5), and one at the right edge (x = 1) samples u = 1.
            builder.addVertex((float) point.x, (float) point.y, (float) point.z).setUv(clip.x / clip.w * 0.5F + 0.5F, clip.y / clip.w * 0.5F + 0.5F);
        }
        MeshData mesh = builder.buildOrThrow();
        if (portalViewShader != null) {
            ShaderInstance shader = portalViewShader;
            // The view matrix is pushed onto the model-view stack and applied for the draw, then
            // popped and applied again so that later draws see the stack as it was.
            Matrix4fStack modelView = RenderSystem.getModelViewStack();
            modelView.pushMatrix();
            modelView.mul(view);
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderTexture(0, picture.getColorTextureId());
            BufferUploader.drawWithShader(mesh);
            modelView.popMatrix();
            RenderSystem.applyModelViewMatrix();
        } else {
            // This pass draws onto the main render target, and try-with-resources closes it once
            // the draw is issued.
            try (RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "Portal view", Minecraft.getInstance().getMainRenderTarget())) {
                pass.setPipeline(PORTAL_VIEW_PIPELINE);
                // This path takes the combined projection-times-view matrix as a uniform instead
                // of using the model-view stack.
                pass.setUniform("Projection", PortalViewUniforms.projection(toScreen));
                pass.bindSampler("Sampler0", picture.getColorTextureId());
                pass.draw(mesh);
            }
        }
    }

    /** Returns how many views were drawn. */
    public static int render(Camera camera, Matrix4f view, Matrix4f projection, DeltaTracker deltaTracker) {
        PortalSettings settings = PortalHooks.settings();
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while see-through is off or no level is loaded.
        if (!settings.seeThroughEnabled() || minecraft.level == null) {
            return 0;
        }
        Vec3 cameraPos = camera.getPosition();
        // A zero-size box at the camera, grown by VIEW_DISTANCE on every side, becomes a 128-block
        // cube centred on the camera.
        List<PortalEntity> portals = new ArrayList<>(PortalEntity.findPortalsNearBounds(minecraft.level, new AABB(cameraPos, cameraPos).inflate(VIEW_DISTANCE)));
        // Squared distances sort in the same order as distances, so the nearest portals take the
        // live-view slots first.
        portals.sort(Comparator.comparingDouble(portal -> portal.position().distanceToSqr(cameraPos)));
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        int drawn = 0;
        for (PortalEntity portal : portals) {
            PortalEntity destination = portal.getLinkedPortal();
            // The limit is checked before each portal. With maxLiveViews of 0 nothing is drawn;
            // with 2, the two nearest drawable portals are drawn and the loop stops.
            if (drawn >= settings.maxLiveViews()) {
                break;
            }
            // Unlinked portals and those seen from behind are skipped without counting toward the
            // limit.
            if (destination == null || !portal.shouldRenderFront(cameraPos)) {
                continue;
            }
            PortalClientHooks.CustomView custom = PortalClientHooks.customView(portal);
            if (custom != null) {
                custom.render(minecraft, portal.getWorldPortalShape(), destination.position(), destination.getNormalVec(), destination.getUpVec(),
                        projection, partialTick);
            } else {
                // renderView returns the picture of the destination scene, which drawOpening then
                // maps onto this portal's opening.
                drawOpening(portal, PortalSceneRenderer.renderView(portal, destination, camera, projection, deltaTracker, partialTick), camera, view,
                        projection);
            }
            drawn++;
        }
        return drawn;
    }
}
