/*
 * Replaces the gravity step of projectile entities with one of the opposite sign when the
 * projectile, its owner or its region is inverted. Other entities, projectiles for which
 * method_5740 is true, and projectiles with no inverted condition fall through to the normal step.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityHooks;

import net.minecraft.class_1297;
import net.minecraft.class_1676;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityProjectileGravityMixin {

    @Inject(method = "applyGravity", at = @At("HEAD"), cancellable = true)
    private void anthology$applyProjectileGravityUpward(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof class_1676 projectile) {
            if (projectile.method_5740()) {
                return;
            }

            boolean inverted = GravityApi.isGravityInverted(projectile);
            // The owner from method_24921 is checked only when the projectile itself is not
            // inverted and an owner exists.
            if (!inverted && projectile.method_24921() != null) {
                inverted = GravityApi.isGravityInverted(projectile.method_24921());
            }
            if (!inverted && !GravityHooks.isInInvertedRegion(projectile)) {
                return;
            }

            // Adds method_56989 to the Y velocity and cancels the original step; e.g. a value of
            // 0.05 raises Y velocity by 0.05 per tick.
            projectile.method_18799(projectile.method_18798().method_1031(0.0D, projectile.method_56989(), 0.0D));
            ci.cancel();
        }
    }
}
