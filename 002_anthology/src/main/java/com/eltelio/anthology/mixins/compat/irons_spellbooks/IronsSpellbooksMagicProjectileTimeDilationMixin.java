/*
 * Adapts Iron's shared magic projectile tick to each projectile's dilation rate. Around hit
 * detection, the motion is swapped for a rate-scaled copy and swapped back afterwards through two
 * paired fields. This is skipped if a portal sweep first sends the projectile through and cancels
 * the rest of the tick. Travel and homing strength are scaled by the same rate, and homing's
 * motion set runs with the time dilation move flag raised. Projectiles marked
 * TimeDilationTickScaled get a motion rate of 1 and an unchanged lifetime read.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRegistry;
import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationEntityAccess;
import com.eltelio.anthology.time.TimeDilationTickScaled;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies time dilation to Iron's magic projectiles: lifetime, hit detection motion, travel, homing strength and
 * portal passage all follow the projectile's dilation rate.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile")
public abstract class IronsSpellbooksMagicProjectileTimeDilationMixin {
    /**
     * Hold the motion before scaling and the scaled copy installed for hit detection. Both are set
     * only for one handleHitDetection call and cleared around it.
     */
    @Unique
    private class_243 anthology$unscaledMotion;
    @Unique
    private class_243 anthology$scaledMotion;
    // Time dilation move flag from before the homing setDeltaMovement call, restored right after it.
    @Unique
    private boolean anthology$wasInHomingMove;

    /**
     * The rate is floored at 0.05. Tick-scaled projectiles report 1, so none of the motion scaling
     * touches them.
     */
    @Unique
    private double anthology$motionRate() {
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof TimeDilationTickScaled) return 1.0D;
        return Math.max(0.05D, TimeDilationApi.getRate(self));
    }

    /**
     * Ordinal 1 targets the second tickCount read in tick.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;tickCount:I",
            ordinal = 1))
    private int anthology$dilatedLifetime(int tickCount) {
        class_1297 self = (class_1297) (Object) this;
        // Tick-scaled projectiles already run their ticks at the dilated pace, so their lifetime is not dilated again.
        return self instanceof TimeDilationTickScaled ? tickCount : TimeDilationApi.getDilatedTickCount(self);
    }

    @Inject(method = "tick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;handleHitDetection()V"),
            cancellable = true)
    private void anthology$scaleHitDetectionMotion(CallbackInfo ci) {
        // The fields are cleared first, so a stale pair cannot be restored after this call.
        anthology$unscaledMotion = null;
        anthology$scaledMotion = null;
        double rate = anthology$motionRate();
        if (anthology$passThroughPortal(rate)) {
            // Cancelling ends tick here, so handleHitDetection and the rest of tick are skipped
            // for this tick.
            ci.cancel();
            return;
        }
        // Rates within 0.001 of 1 leave the motion alone and the fields null.
        if (Math.abs(rate - 1.0D) < 1.0E-3D) return;

        class_1297 self = (class_1297) (Object) this;
        anthology$unscaledMotion = self.method_18798();
        anthology$scaledMotion = anthology$unscaledMotion.method_1021(rate);
        anthology$setRawDeltaMovement(self, anthology$scaledMotion);
    }

    @Inject(method = "tick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;handleHitDetection()V",
            shift = At.Shift.AFTER))
    private void anthology$restoreHitDetectionMotion(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // This is reference equality. The motion is put back only if it is still the exact vector
        // installed before, so a motion set during hit detection is kept.
        if (anthology$scaledMotion != null
                && self.method_18798() == anthology$scaledMotion) {
            anthology$setRawDeltaMovement(self, anthology$unscaledMotion);
        }
        // Cleared in every case, so the next tick starts without a pair.
        anthology$unscaledMotion = null;
        anthology$scaledMotion = null;
    }

    // Scale only the displacement from the current position.
    @ModifyArg(method = "travel", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;setPos(Lnet/minecraft/world/phys/Vec3;)V"))
    private class_243 anthology$scaleTravel(class_243 target) {
        double rate = anthology$motionRate();
        if (Math.abs(rate - 1.0D) < 1.0E-3D) return target;
        class_243 before = ((class_1297) (Object) this).method_19538();
        // At rate 0.5, a step from (0,0,0) to (4,0,0) ends at (2,0,0).
        return before.method_1019(target.method_1020(before).method_1021(rate));
    }

    // Homing strength compounds per tick, so scale it exponentially: 1-(1-x)^rate.
    @ModifyArg(method = "homeTowards", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/api/util/Utils;slerp(DLnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;"),
            index = 0)
    private double anthology$scaleHomingStrength(double strength) {
        double rate = anthology$motionRate();
        // Strengths at or below 0, or at or above 1, are returned as they are. For example,
        // strength 0.2 at rate 0.5 gives 1 - 0.8^0.5, about 0.106; at rate 2 it gives 0.36, the
        // same as two ticks at 0.2.
        if (Math.abs(rate - 1.0D) < 1.0E-3D || strength <= 0.0D || strength >= 1.0D) return strength;
        return 1.0D - Math.pow(1.0D - strength, rate);
    }

    @Inject(method = "homeTowards", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V"))
    private void anthology$beginHomingMove(CallbackInfoReturnable<class_243> cir) {
        // The flag is saved in a field so the matching injection after setDeltaMovement can
        // restore it.
        if (this instanceof TimeDilationEntityAccess access) {
            anthology$wasInHomingMove = access.anthology$isInTimeDilationMove();
            access.anthology$setInTimeDilationMove(true);
        }
    }

    @Inject(method = "homeTowards", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/AbstractMagicProjectile;setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V",
            shift = At.Shift.AFTER))
    private void anthology$endHomingMove(CallbackInfoReturnable<class_243> cir) {
        if (this instanceof TimeDilationEntityAccess access) {
            // Restores the value saved before the call instead of clearing the flag.
            access.anthology$setInTimeDilationMove(anthology$wasInHomingMove);
        }
    }

    @Unique
    private boolean anthology$passThroughPortal(double rate) {
        class_1297 self = (class_1297) (Object) this;
        // If this level has no portals, no sweep is done.
        if (!PortalRegistry.hasAny(self.method_37908())) return false;
        class_243 start = self.method_19538();
        // Sweep this tick's rate-scaled motion to find a portal in the way.
        class_243 end = start.method_1019(self.method_18798().method_1021(rate));
        // The clip runs from the current position to the end of the scaled motion. A result counts
        // only if its type is field_1332 and PortalEntity.passProjectileThroughPortal accepts it.
        class_3965 hit = self.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, self));
        return hit.method_17783() == class_239.class_240.field_1332
                && PortalEntity.passProjectileThroughPortal((class_1676) self, hit);
    }

    /**
     * Raises the time dilation move flag only around the motion set, then restores its earlier
     * value.
     */
    @Unique
    private static void anthology$setRawDeltaMovement(class_1297 entity, class_243 motion) {
        if (entity instanceof TimeDilationEntityAccess access) {
            boolean wasInMove = access.anthology$isInTimeDilationMove();
            access.anthology$setInTimeDilationMove(true);
            entity.method_18799(motion);
            access.anthology$setInTimeDilationMove(wasInMove);
        } else {
            entity.method_18799(motion);
        }
    }
}
