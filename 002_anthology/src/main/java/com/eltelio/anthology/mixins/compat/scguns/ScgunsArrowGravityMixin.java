/*
 * Adds an extra downward velocity change at the end of each tick of the scguns brass bolt entity,
 * but only while the bolt's own gravity is inverted or it sits inside an inverted region.
 */
package com.eltelio.anthology.mixins.compat.scguns;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityHooks;

import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "top.ribs.scguns.entity.projectile.BrassBoltEntity")
public abstract class ScgunsArrowGravityMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void anthology$invertScgunsArrowGravity(CallbackInfo ci) {
        class_1665 self = (class_1665) (Object) this;

        // Bolts for which method_5740 returns true are skipped, as are bolts that are neither
        // inverted themselves nor inside an inverted region.
        if (self.method_5740() || (!GravityApi.isGravityInverted(self) && !GravityHooks.isInInvertedRegion(self))) {
            return;
        }

        // Subtracts 0.02 from the Y velocity once per tick; e.g. a Y velocity of 0.10 becomes
        // 0.08.
        self.method_18799(self.method_18798().method_1031(0.0D, -0.02D, 0.0D));
    }
}
