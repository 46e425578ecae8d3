/*
 * Draws translucent afterimages of a living entity from its recent position samples while
 * ContractionAfterimages reports it active. During extractRenderState, every second sample that is
 * far enough away and not yet faded becomes a copy of the render state. Each copy carries that
 * sample's pose, its offset from the current position and an ARGB tint, and the list is stored on
 * the state through TimeDilationRenderState. At the head of submit, each copy is posed at its
 * offset and submitted translucent at full brightness.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.client.ContractionAfterimages;
import com.eltelio.anthology.time.client.TimeDilationRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class ContractionAfterimageRendererMixin<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> {
    @Shadow
    protected M model;

    @Unique
    private static final float BASE_ALPHA = 0.42F;

    @Unique
    private static final int SAMPLE_STRIDE = 2;

    @Unique
    private static boolean anthology$capturingAfterimage;

    @Shadow
    protected abstract void setupRotations(S renderState, PoseStack poseStack, float bodyRot, float entityScale);

    @Shadow
    protected abstract void scale(S renderState, PoseStack poseStack);

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void anthology$captureAfterimages(T entity, S renderState, float partialTick, CallbackInfo ci) {
        TimeDilationRenderState timeState = (TimeDilationRenderState) renderState;
        // Cleared first so that a reused render state keeps no afterimages from an earlier call
        // when this one returns early.
        timeState.anthology$setAfterimages(List.of());

        if (anthology$capturingAfterimage || entity.isSpectator() || !ContractionAfterimages.isActive(entity)) {
            return;
        }

        Deque<ContractionAfterimages.Sample> samples = ContractionAfterimages.samples(entity);
        if (samples == null || samples.isEmpty()) {
            return;
        }

        double currentX = Mth.lerp(partialTick, entity.xo, entity.getX());
        double currentY = Mth.lerp(partialTick, entity.yo, entity.getY());
        double currentZ = Mth.lerp(partialTick, entity.zo, entity.getZ());
        // Masks off the sign bit so the game time fits in a non-negative int.
        int now = (int) (entity.level().getGameTime() & 0x7fffffff);
        int rgb = ContractionAfterimages.colorFor(entity);
        LivingEntityRenderer<T, S, M> renderer = (LivingEntityRenderer<T, S, M>) (Object) this;
        List<TimeDilationRenderState.Afterimage> afterimages = new ArrayList<>();
        anthology$capturingAfterimage = true;
        try {
            int sample = 0;
            for (ContractionAfterimages.Sample pastSample : samples) {
                if (sample++ % SAMPLE_STRIDE != 0) {
                    continue;
                }

                double dx = pastSample.x - currentX;
                double dy = pastSample.y - currentY;
                double dz = pastSample.z - currentZ;
                // Skips samples within 0.05 blocks of the interpolated current position (0.05
                // squared is 0.0025).
                if (dx * dx + dy * dy + dz * dz < 0.0025D) {
                    continue;
                }

                float fade = ContractionAfterimages.fade(pastSample, now);
                // Drops nearly invisible samples: at a fade of 0.02 the alpha would be only
                // (int)(0.42*0.02*255)=2.
                if (fade <= 0.02F) {
                    continue;
                }

                S copyState = (S) renderer.createRenderState();
                // The copy is first filled from the live entity, and its pose fields are then
                // overwritten with the sample's values. yRot becomes head yaw relative to body
                // yaw, wrapped into -180..180.
                renderer.extractRenderState(entity, copyState, partialTick);
                copyState.bodyRot = pastSample.bodyYaw;
                copyState.yRot = Mth.wrapDegrees(pastSample.headYaw - pastSample.bodyYaw);
                copyState.xRot = pastSample.xRot;
                copyState.walkAnimationPos = pastSample.limbPos;
                copyState.walkAnimationSpeed = pastSample.limbSpeed;
                copyState.ageInTicks = pastSample.ageInTicks;

                // Masking with 0xFF keeps the alpha in one byte. Shifted left by 24 and ORed with
                // the RGB, it forms the ARGB tint.
                int alpha = (int) (BASE_ALPHA * fade * 255.0F) & 0xFF;
                afterimages.add(new TimeDilationRenderState.Afterimage(copyState, dx, dy, dz, alpha << 24 | rgb));
            }
        } finally {
            // Reset in finally so an exception during copy extraction cannot leave the guard set,
            // which would disable afterimages.
            anthology$capturingAfterimage = false;
        }

        timeState.anthology$setAfterimages(afterimages);
    }

    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V", at = @At("HEAD"))
    private void anthology$submitAfterimages(S renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState, CallbackInfo ci) {
        List<TimeDilationRenderState.Afterimage> afterimages = ((TimeDilationRenderState) renderState).anthology$getAfterimages();
        if (afterimages == null || afterimages.isEmpty()) {
            return;
        }

        LivingEntityRenderer<T, S, M> renderer = (LivingEntityRenderer<T, S, M>) (Object) this;
        // The offsets are in world space, so the inverse of the current pose turns them into the
        // local frame. transformDirection ignores translation.
        Matrix4f inverseModel = new Matrix4f(poseStack.last().pose()).invert();
        for (TimeDilationRenderState.Afterimage afterimage : afterimages) {
            S copyState = (S) afterimage.state();
            Vector3f local = inverseModel.transformDirection(new Vector3f((float) afterimage.dx(), (float) afterimage.dy(), (float) afterimage.dz()));
            poseStack.pushPose();
            poseStack.translate(local.x(), local.y(), local.z());

            float scale = copyState.scale;
            poseStack.scale(scale, scale, scale);
            // The copy is transformed in this order: uniform scale, rotations, a flip of X and Y,
            // the renderer's scale, then a downward shift of 1.501.
            this.setupRotations(copyState, poseStack, copyState.bodyRot, scale);
            poseStack.scale(-1.0F, -1.0F, 1.0F);
            this.scale(copyState, poseStack);
            poseStack.translate(0.0F, -1.501F, 0.0F);

            Identifier texture = renderer.getTextureLocation(copyState);
            // 15728880 is the packed full-bright light value
            submitNodeCollector.submitModel(this.model, copyState, poseStack, RenderTypes.entityTranslucent(texture), 15728880, OverlayTexture.NO_OVERLAY, afterimage.color(), null, 0, null);
            poseStack.popPose();
        }
    }
}
