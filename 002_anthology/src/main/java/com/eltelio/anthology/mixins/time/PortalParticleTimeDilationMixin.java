/*
 * Slows the target's tick when ClientTimeDilationTicker.rateAt, read at the instance's x, y and z,
 * is below 1.0, by cancelling tick calls until the accumulated rate reaches one. At 1.0 or above
 * every tick runs unchanged and progress is not touched.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.client.ClientTimeDilationTicker;

import net.minecraft.class_709;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_709.class)
public abstract class PortalParticleTimeDilationMixin {
    @Unique
    private double anthology$timeProgress;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void anthology$slowPortalParticle(CallbackInfo ci) {
        ParticlePositionAccessor particle = (ParticlePositionAccessor) this;
        double rate = ClientTimeDilationTicker.rateAt(particle.anthology$getX(), particle.anthology$getY(), particle.anthology$getZ());
        if (rate >= 1.0) {
            return;
        }

        // Rate 0.25 cancels three calls and lets the fourth run, leaving progress at 0; progress
        // is kept per particle instance.
        anthology$timeProgress += rate;
        if (anthology$timeProgress < 1.0) {
            ci.cancel();
        } else {
            anthology$timeProgress -= 1.0;
        }
    }
}
