/*
 * Renders a time-dilation field entity as a translucent shape sized by the field's radius, with a
 * fixed texture and colour. Vertices are built on a unit circle and then scaled, so the radius
 * alone sets the size on screen.
 */
package com.eltelio.anthology.time.client;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.time.TimeDilationFieldEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Draws a field as a translucent bubble of its radius. */
public class TimeDilationFieldRenderer extends EntityRenderer<TimeDilationFieldEntity> {
    private static final Identifier TEXTURE = Anthology.id("textures/entity/time_dilation_field.png");
    private static final int COLOR = 0x6C4AB6;

    public TimeDilationFieldRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zero, so no shadow is drawn under the field.
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(TimeDilationFieldEntity field, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float radius = (float) field.fieldRadius();
        poseStack.pushPose();
        // Scaling the pose lets the loop below use unit coordinates. pushPose and popPose keep the
        // scale from reaching later draws.
        poseStack.scale(radius, radius, radius);
        VertexConsumer consumer = buffer.getBuffer(RenderTypes.entityTranslucent(TEXTURE));
        PoseStack.Pose pose = poseStack.last();
        // One ring around the vertical axis stands for the bubble.
        for (int step = 0; step < 16; step++) {
            double angle = Math.PI * 2.0 * step / 16;
            // The u coordinate runs from 0 to 15/16 around the circle, and v stays on the
            // texture's middle row.
            consumer.addVertex(pose, (float) Math.cos(angle), 0.0F, (float) Math.sin(angle)).setColor(COLOR).setUv(step / 16.0F, 0.5F);
        }
        poseStack.popPose();
    }

    @Override
    public Identifier getTextureLocation(TimeDilationFieldEntity field) {
        return TEXTURE;
    }
}
