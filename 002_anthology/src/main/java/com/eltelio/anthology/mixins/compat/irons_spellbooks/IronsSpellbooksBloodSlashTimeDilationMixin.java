/*
 * Bends Blood Slash's tick to the projectile's time dilation rate. Age reads advance by the
 * dilated ticks consumed. The growth constant and each step's displacement are scaled by the rate.
 * Hit detection sweeps a rate-scaled motion, and the real motion is put back afterwards. A block
 * hit that sends the projectile through a portal becomes a miss.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationEntityAccess;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile")
public abstract class IronsSpellbooksBloodSlashTimeDilationMixin {
    /**
     * The dilation rate is floored at 0.05, so a stopped or nearly stopped clock still moves the
     * slash a little; a rate of 0.01 becomes 0.05.
     */
    @Unique
    private double anthology$motionRate() {
        return Math.max(0.05D, TimeDilationApi.getRate((class_1297) (Object) this));
    }

    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/blood_slash/BloodSlashProjectile;age:I",
            opcode = org.objectweb.asm.Opcodes.GETFIELD))
    private int anthology$dilateAge(int age) {
        // The offset is the consumed ticks minus one. One consumed tick leaves the read unchanged,
        // three turn age 10 into 12, and none turns it into 9. With no ordinal set, every age read
        // in tick is changed, not only the first.
        return age + TimeDilationApi.consumeTicks((class_1297) (Object) this, "irons_blood_slash_age") - 1;
    }

    /**
     * Every 0.12 float constant in tick is multiplied by the rate; at rate 0.5 it becomes 0.06.
     */
    @ModifyConstant(method = "tick", constant = @Constant(floatValue = 0.12F))
    private float anthology$dilateGrowth(float growth) {
        return (float) (growth * anthology$motionRate());
    }

    @ModifyArg(method = "tick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/entity/spells/blood_slash/BloodSlashProjectile;setPos(Lnet/minecraft/world/phys/Vec3;)V"))
    private class_243 anthology$scaleTravel(class_243 position) {
        double rate = anthology$motionRate();
        // Rates within 0.001 of 1 pass the position through untouched.
        if (Math.abs(rate - 1.0D) < 1.0E-3D) return position;
        class_243 current = ((class_1297) (Object) this).method_19538();
        // Only the step away from the current position is scaled: at rate 0.5, a move from (0,0,0)
        // to (4,0,0) ends at (2,0,0).
        return current.method_1019(position.method_1020(current).method_1021(rate));
    }

    @WrapOperation(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/projectile/ProjectileUtil;getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;)Lnet/minecraft/world/phys/HitResult;"))
    private class_239 anthology$scaleHitDetection(class_1297 entity, Predicate<class_1297> filter,
            Operation<class_239> original) {
        double rate = anthology$motionRate();
        class_239 hit;
        if (Math.abs(rate - 1.0D) < 1.0E-3D) {
            hit = original.call(entity, filter);
        } else {
            // The motion is scaled only for the sweep and set back after it, so the hit search
            // covers the rate-scaled distance while the stored motion stays unscaled.
            class_243 motion = entity.method_18798();
            anthology$setRawDeltaMovement(entity, motion.method_1021(rate));
            hit = original.call(entity, filter);
            anthology$setRawDeltaMovement(entity, motion);
        }
        if (hit instanceof class_3965 block && hit.method_17783() == class_239.class_240.field_1332
                && PortalEntity.passProjectileThroughPortal((class_1676) entity, block)) {
            // The projectile went through a portal; report a miss at its current position.
            return class_3965.method_17778(entity.method_19538(), block.method_17780(), entity.method_24515());
        }
        return hit;
    }

    /**
     * Sets the motion with the time dilation move flag raised, then restores the flag's earlier
     * value instead of clearing it, so a call made while a move is already under way leaves the
     * flag set.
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
