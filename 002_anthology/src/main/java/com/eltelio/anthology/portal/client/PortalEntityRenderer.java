/*
 * Draws a portal as flat quads in the pose's XY plane, all under one uniform scale that grows with
 * the opening animation. The surface uses the flowing texture only when a linked portal exists.
 * With fancy surfaces on, it shows one vertical slice of a stacked-frame texture. The rim is drawn
 * over the surface in the appearance colour. A slightly larger white rim outline is added when the
 * outline policy approves it for the local player.
 */
package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.portal.PortalAppearance;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalHooks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Draws a portal: its surface (flowing while linked, one of the appearance's stacked frames) and
 * rim in its colour, grown by the opening animation, from the front only, and its outline where the
 * outline policy asks for one.
 */
public class PortalEntityRenderer<T extends PortalEntity> extends EntityRenderer<T> {
    public PortalEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A flat opening casts no ground shadow.
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(T portal, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        PortalAppearance appearance = portal.appearance();
        Minecraft minecraft = Minecraft.getInstance();
        // Skips everything when there is no appearance or the camera is not on the front side, so
        // a portal is never drawn from behind.
        if (appearance == null || !portal.shouldRenderFront(minecraft.gameRenderer.getMainCamera().getPosition())) {
            return;
        }
        float scale = portal.getPortalVisualScale(partialTick);
        boolean flowing = portal.getLinkedPortal() != null;
        // With fancy surfaces the frame advances every two ticks and wraps at the frame count. For
        // example, with 4 frames at tick 11 the frame is 5 % 4 = 1, which selects v from 0.25 to
        // 0.5. Without fancy surfaces the first frame is always used.
        int frame = PortalHooks.settings().fancySurfaces() ? (portal.tickCount / 2) % appearance.surfaceFrames() : 0;
        poseStack.pushPose();
        // The scale is applied before every quad, so the surface, rim and outline grow together.
        poseStack.scale(scale, scale, scale);
        float halfWidth = portal.getPortalWidth() / 2.0F;
        float halfHeight = portal.getPortalHeight() / 2.0F;
        quad(buffer.getBuffer(RenderTypes.entityTranslucent(appearance.surfaceTexture(flowing))), poseStack, halfWidth, halfHeight,
                appearance.color(), (float) frame / appearance.surfaceFrames(), (frame + 1.0F) / appearance.surfaceFrames());
        quad(buffer.getBuffer(RenderTypes.entityTranslucent(appearance.rimTexture())), poseStack, halfWidth, halfHeight, appearance.color(), 0.0F, 1.0F);
        if (minecraft.player != null && PortalClientHooks.outlinePolicy().shouldOutline(portal, minecraft.player)) {
            // The outline sits 0.05 beyond each edge in white, drawn with the rim texture.
            quad(buffer.getBuffer(RenderTypes.entityTranslucent(appearance.rimTexture())), poseStack, halfWidth + 0.05F, halfHeight + 0.05F, 0xFFFFFF,
                    0.0F, 1.0F);
        }
        // Undoes the push made above, so the scale does not leak into later renderers.
        poseStack.popPose();
    }

    /** A rectangle of the given half extents in the pose's XY plane (a portal's plane), textured from v0 to v1. */
    public static void quad(VertexConsumer consumer, PoseStack poseStack, float halfWidth, float halfHeight, int color, float v0, float v1) {
        PoseStack.Pose pose = poseStack.last();
        // Bottom corners take v1 and top corners take v0, so a frame's slice appears upright, with
        // v growing downward in the texture.
        consumer.addVertex(pose, -halfWidth, -halfHeight, 0.0F).setColor(color).setUv(0.0F, v1);
        consumer.addVertex(pose, halfWidth, -halfHeight, 0.0F).setColor(color).setUv(1.0F, v1);
        consumer.addVertex(pose, halfWidth, halfHeight, 0.0F).setColor(color).setUv(1.0F, v0);
        consumer.addVertex(pose, -halfWidth, halfHeight, 0.0F).setColor(color).setUv(0.0F, v0);
    }

    @Override
    public Identifier getTextureLocation(T portal) {
        // Always names the non-flowing surface texture, whatever the link state.
        return portal.appearance().surfaceTexture(false);
    }
}
