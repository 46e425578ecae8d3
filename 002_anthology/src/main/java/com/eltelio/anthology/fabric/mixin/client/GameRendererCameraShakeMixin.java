/*
 * Adds extra camera rotations at the end of the renderer's view-bob step. The summed roll from
 * GravityHooks' camera roll sources is applied first, then any yaw, pitch and roll from
 * CameraShake. All of them rotate the same pose stack that bobbing has already changed.
 */
package com.eltelio.anthology.fabric.mixin.client;

import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.shake.client.CameraShake;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererCameraShakeMixin {
    @Shadow
    @Final
    private class_310 field_4015;

    @Inject(method = "bobView", at = @At("TAIL"))
    private void anthology$applyCameraShake(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // With no level or no local player, the shake state is reset and no rotation is applied.
        if (this.field_4015.field_1687 == null || this.field_4015.field_1724 == null) {
            CameraShake.clear();
            return;
        }

        // The camera roll sources (portal roll among them) turn the view about its axis.
        float roll = GravityHooks.cameraRollDegrees(partialTick);
        if (roll != 0.0F) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
        }
        // Shake is sampled at the camera position, at a time of the player's field_6012 counter
        // plus partialTick so it moves smoothly between ticks. A null result means there is
        // nothing to shake.
        CameraShake.Angles angles = CameraShake.angles(
                this.field_4015.field_1773.method_19418().method_19326(),
                this.field_4015.field_1724.field_6012 + partialTick);
        if (angles == null) {
            return;
        }

        // The rotations compose in call order, so swapping yaw, pitch and roll would give a
        // different final view.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(angles.yaw()));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(angles.pitch()));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(angles.roll()));
    }
}
