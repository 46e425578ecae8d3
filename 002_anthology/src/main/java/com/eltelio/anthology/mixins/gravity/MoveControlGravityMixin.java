/*
 * Re-expresses a mob's move-control target in its own gravity frame when its gravity is inverted,
 * right after setWantedPosition has stored the world target. Mobs with normal gravity keep the
 * stored values unchanged.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityRotationUtil;

import net.minecraft.class_1308;
import net.minecraft.class_1335;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1335.class)
public abstract class MoveControlGravityMixin {
    @Shadow
    @Final
    protected class_1308 field_6371;

    @Shadow
    protected double field_6370;

    @Shadow
    protected double field_6369;

    @Shadow
    protected double field_6367;

    @Shadow
    protected double field_6372;

    @Inject(method = "setWantedPosition", at = @At("TAIL"))
    private void anthology$convertInvertedWantedPosition(double x, double y, double z, double speed, CallbackInfo ci) {
        if (!GravityApi.isGravityInverted(field_6371)) {
            return;
        }

        // Only the offset from the mob to the target is rotated, and the result is added back to
        // the mob's current position; a target equal to that position therefore stays unchanged.
        class_243 worldOffset = new class_243(x - field_6371.method_23317(), y - field_6371.method_23318(), z - field_6371.method_23321());
        class_243 localOffset = GravityRotationUtil.vecWorldToPlayer(worldOffset, GravityApi.getGravityDirection(field_6371));
        field_6370 = field_6371.method_23317() + localOffset.field_1352;
        field_6369 = field_6371.method_23318() + localOffset.field_1351;
        field_6367 = field_6371.method_23321() + localOffset.field_1350;
        // Speed is stored again as passed, so all four values come from this hook.
        field_6372 = speed;
    }
}
