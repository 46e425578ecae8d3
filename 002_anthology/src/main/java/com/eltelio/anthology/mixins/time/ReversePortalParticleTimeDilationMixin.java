/*
 * Slows the target's tick when ClientTimeDilationTicker.rateAt, read at the instance's x, y and z,
 * is below 1.0, letting a call run only once accumulated rate reaches one. Rates above 1.0 do not
 * add extra ticks; they just run normally.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.client.ClientTimeDilationTicker;

import net.minecraft.class_4974;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4974.class)
public abstract class ReversePortalParticleTimeDilationMixin {
    @Unique
    private double anthology$timeProgress;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void anthology$slowReversePortalParticle(CallbackInfo ci) {
        ParticlePositionAccessor particle = (ParticlePositionAccessor) this;
        double rate = ClientTimeDilationTicker.rateAt(particle.anthology$getX(), particle.anthology$getY(), particle.anthology$getZ());
        if (rate >= 1.0) {
            return;
        }

        // Rate 0.4 cancels at 0.4 and 0.8, runs at 1.2 keeping 0.2, cancels at 0.6, then runs at
        // 1.0 leaving 0.
        anthology$timeProgress += rate;
        if (anthology$timeProgress < 1.0) {
            ci.cancel();
        } else {
            anthology$timeProgress -= 1.0;
        }
    }
}
