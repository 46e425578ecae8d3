/*
 * Makes scguns bullet entities follow inverted gravity. At the head of each tick the projectile's
 * own gravity direction is set to UP or DOWN from its region and its shooter, and on its first
 * tick an inverted shot has its velocity rotated into the UP frame. At the tail of tick, the
 * modified gravity value read through ScgunsProjectileAccess is applied twice in the negative Y
 * direction while the projectile is inverted. The tail hook reads the direction that the head hook
 * set earlier in the same tick.
 */
package com.eltelio.anthology.mixins.compat.scguns;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.eltelio.anthology.gravity.GravityTransition;
import com.eltelio.anthology.gravity.ScgunsProjectileAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
        "top.ribs.scguns.entity.projectile.ProjectileEntity",
        "top.ribs.scguns.entity.projectile.BearPackShellProjectileEntity",
        "top.ribs.scguns.entity.projectile.KrahgRoundProjectileEntity",
        "top.ribs.scguns.entity.projectile.LightningProjectileEntity",
        "top.ribs.scguns.entity.projectile.OsborneSlugProjectileEntity",
        "top.ribs.scguns.entity.projectile.ShotballProjectileEntity"
})
public abstract class ScgunsProjectileEntityGravityMixin {
    // Set once the launch velocity has been handled, so the rotation happens at most once per
    // projectile even if a later tick still sees an age of 1 or less.
    @Unique
    private boolean anthology$launchDirectionAdjusted;

    @Inject(method = "tick", at = @At("HEAD"))
    private void anthology$prepareScgunsProjectile(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        class_1309 shooter = ((ScgunsProjectileAccess)self).anthology$getScgunsShooter();
        // A null shooter leaves the decision to the region alone; && binds tighter than ||, so the
        // shooter test is only reached when the region is not inverted.
        boolean inverted = GravityHooks.isInInvertedRegion(self) || shooter != null && GravityApi.isGravityInverted(shooter);
        if (!inverted) {
            // Outside inverted conditions, an inverted direction is put back to DOWN unless it is
            // forced, so forced directions set elsewhere stay in place.
            if (GravityApi.isGravityInverted(self) && !GravityApi.isGravityForced(self)) {
                GravityApi.setAirborneGravityDirection(self, GravityDirection.DOWN, false, GravityTransition.INSTANT);
            }
            return;
        }

        GravityApi.setAirborneGravityDirection(self, GravityDirection.UP, false, GravityTransition.INSTANT);
        // Runs only while field_6012 is 0 or 1, so a projectile that becomes inverted later in
        // flight keeps its velocity; the flag is set even when the motion was too small to rotate.
        if (!this.anthology$launchDirectionAdjusted && self.field_6012 <= 1) {
            class_243 motion = self.method_18798();
            // Skips near-zero motion whose squared length is at most 1.0E-8.
            if (motion.method_1027() > 1.0E-8) {
                self.method_18799(GravityRotationUtil.vecPlayerToWorld(motion, GravityDirection.UP));
            }
            this.anthology$launchDirectionAdjusted = true;
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void anthology$invertScgunsGravity(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object)this;
        double modifiedGravity = ((ScgunsProjectileAccess)self).anthology$getScgunsModifiedGravity();
        if (!GravityApi.isGravityInverted(self) || modifiedGravity == 0.0D) {
            return;
        }

        // Subtracts twice the modified gravity from Y velocity; e.g. a value of 0.05 takes 0.10
        // off the Y velocity each tick, and a value of zero was already skipped above.
        self.method_18799(self.method_18798().method_1031(0.0D, -2.0D * modifiedGravity, 0.0D));
    }
}
