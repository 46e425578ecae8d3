/*
 * Rolls a living entity's model upside down in step with its gravity flip, in two stages. When the
 * render state is extracted, the flip progress becomes a rotation about the Z axis stored on that
 * state. When setupRotations runs, the stored rotation is applied to the pose first. Both casts
 * throw unless the render state implements GravityRenderState.
 */
package com.eltelio.anthology.mixins.gravity.client;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.client.GravityRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Turns the model of an entity over as far as its gravity has flipped. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererGravityMixin {
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("TAIL"))
    private void anthology$extractGravityRotation(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        // Worked example: progress 0.5 gives PI times 0.5, a quarter turn, and progress 1 gives a
        // half turn. Progress of 0 or less stores null, so a rotation set on an earlier extraction
        // is always overwritten.
        float progress = GravityApi.getGravityFlipProgress(entity, partialTick);
        ((GravityRenderState) state).anthology$setGravityRotation(progress > 0.0F ? new Quaternionf().rotationZ((float) Math.PI * progress) : null);
    }

    @Inject(method = "setupRotations", at = @At("HEAD"))
    private void anthology$applyGravityRotation(LivingEntityRenderState state, PoseStack poseStack, float bodyRot, float scale, CallbackInfo ci) {
        Quaternionf rotation = ((GravityRenderState) state).anthology$getGravityRotation();
        // Null means no flip, so the pose is left untouched. Because this is injected at HEAD, the
        // roll is applied before the renderer's own body rotations.
        if (rotation != null) {
            poseStack.mulPose(rotation);
        }
    }
}
