/*
 * Replaces the canUse, start and canContinueToUse steps of the mixed-in goal whenever GravityApi
 * reports field_6566 as gravity-inverted, and lets the original code run in every other case.
 * canUse samples random nearby positions for a block with a solid underside to hang from, and
 * stores the first one that fits in the shadowed field_6563, field_6562 and field_6561
 * coordinates. start sends a single move order toward those coordinates and zeroes the unique tick
 * counter. canContinueToUse then resends the order on each check until the target is within one
 * block, the counter times out or method_42148 becomes true, so canUse must have filled the
 * coordinates before start reads them.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityApi;

import net.minecraft.class_1314;
import net.minecraft.class_1379;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1379.class)
public abstract class RandomStrollGoalGravityMixin {
    /**
     * Number of random positions tried in one canUse call before it gives up and returns false for
     * that call.
     */
    @Unique
    private static final int ANTHOLOGY$INVERTED_STROLL_ATTEMPTS = 12;
    /**
     * Horizontal sample bound is 2*7+1 = 15, with 7 subtracted from the draw, so draws from 0 to
     * 14 give X and Z offsets from -7 to +7.
     */
    @Unique
    private static final int ANTHOLOGY$INVERTED_STROLL_HORIZONTAL_RANGE = 7;
    /**
     * Vertical sample bound is 2*2+1 = 5, centred by subtracting 2, giving Y offsets from -2 to +2
     * around centerY.
     */
    @Unique
    private static final int ANTHOLOGY$INVERTED_STROLL_VERTICAL_RANGE = 2;

    @Shadow
    @Final
    protected class_1314 field_6566;

    @Shadow
    protected double field_6563;

    @Shadow
    protected double field_6562;

    @Shadow
    protected double field_6561;

    @Shadow
    @Final
    protected double field_6567;

    @Shadow
    protected int field_6564;

    @Shadow
    protected boolean field_6565;

    @Shadow
    @Final
    private boolean field_24463;

    /**
     * Counts canContinueToUse checks since start zeroed it; the pre-increment value is compared
     * with 200, so the 201st check is the first to time out.
     */
    @Unique
    private int anthology$invertedStrollTicks;

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void anthology$useInvertedRandomStroll(CallbackInfoReturnable<Boolean> cir) {
        if (!GravityApi.isGravityInverted(this.field_6566)) {
            return;
        }

        // The same method_42148 condition also ends a running stroll in canContinueToUse.
        if (this.field_6566.method_42148()) {
            cir.setReturnValue(false);
            return;
        }

        // When field_6565 is set, both gates are skipped and the search runs at once; start clears
        // the flag again, so it forces only one attempt.
        if (!this.field_6565) {
            if (this.field_24463 && this.field_6566.method_6131() >= 100) {
                cir.setReturnValue(false);
                return;
            }

            // Clamped to at least 1 so a zero or negative field_6564 never becomes the draw bound;
            // only a draw of 0 passes, so with field_6564 = 120 one value in 120 lets the search
            // run.
            int chance = Math.max(1, this.field_6564);
            if (this.field_6566.method_59922().method_43048(chance) != 0) {
                cir.setReturnValue(false);
                return;
            }
        }

        // A failed search returns false and leaves the previous target coordinates untouched.
        cir.setReturnValue(this.anthology$findInvertedStrollTarget());
    }

    @Inject(method = "start", at = @At("HEAD"), cancellable = true)
    private void anthology$startInvertedRandomStroll(CallbackInfo ci) {
        if (!GravityApi.isGravityInverted(this.field_6566)) {
            return;
        }

        // Clears method_5942 and hands the target straight to method_5962's method_6239 at speed
        // field_6567, bypassing the original start.
        this.field_6566.method_5942().method_6340();
        this.field_6566.method_5962().method_6239(this.field_6563, this.field_6562, this.field_6561, this.field_6567);
        this.anthology$invertedStrollTicks = 0;
        // Clearing field_6565 sends the next canUse back through the random gate.
        this.field_6565 = false;
        // Cancelled so the original start does not run after this setup.
        ci.cancel();
    }

    @Inject(method = "canContinueToUse", at = @At("HEAD"), cancellable = true)
    private void anthology$continueInvertedRandomStroll(CallbackInfoReturnable<Boolean> cir) {
        if (!GravityApi.isGravityInverted(this.field_6566)) {
            return;
        }

        double distanceX = this.field_6563 - this.field_6566.method_23317();
        double distanceY = this.field_6562 - this.field_6566.method_23318();
        double distanceZ = this.field_6561 - this.field_6566.method_23321();
        // Reached means within one block: offsets (0.6, 0.5, 0.6) give 0.36 + 0.25 + 0.36 = 0.97
        // <= 1.0.
        boolean reachedTarget = distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ <= 1.0D;
        boolean timedOut = this.anthology$invertedStrollTicks++ >= 200;

        // The move order is resent on every continuing check so the entity keeps steering at the
        // same target.
        if (!reachedTarget && !timedOut && !this.field_6566.method_42148()) {
            this.field_6566.method_5962().method_6239(this.field_6563, this.field_6562, this.field_6561, this.field_6567);
        }

        cir.setReturnValue(!this.field_6566.method_42148() && !reachedTarget && !timedOut);
    }

    @Unique
    private boolean anthology$findInvertedStrollTarget() {
        int centerX = class_3532.method_15357(this.field_6566.method_23317());
        // centerY is floor(y + method_17682()) minus one; for example y = 64.0 and method_17682()
        // = 1.8 give floor(65.8) - 1 = 64.
        int centerY = class_3532.method_15357(this.field_6566.method_23318() + this.field_6566.method_17682()) - 1;
        int centerZ = class_3532.method_15357(this.field_6566.method_23321());

        for (int attempt = 0; attempt < ANTHOLOGY$INVERTED_STROLL_ATTEMPTS; attempt++) {
            int targetX = centerX + this.field_6566.method_59922().method_43048(ANTHOLOGY$INVERTED_STROLL_HORIZONTAL_RANGE * 2 + 1) - ANTHOLOGY$INVERTED_STROLL_HORIZONTAL_RANGE;
            int targetY = centerY + this.field_6566.method_59922().method_43048(ANTHOLOGY$INVERTED_STROLL_VERTICAL_RANGE * 2 + 1) - ANTHOLOGY$INVERTED_STROLL_VERTICAL_RANGE;
            int targetZ = centerZ + this.field_6566.method_59922().method_43048(ANTHOLOGY$INVERTED_STROLL_HORIZONTAL_RANGE * 2 + 1) - ANTHOLOGY$INVERTED_STROLL_HORIZONTAL_RANGE;

            if (this.anthology$isValidInvertedStrollTarget(targetX, targetY, targetZ)) {
                // The target is centred on the block horizontally and placed at targetY + 0.999,
                // the same topY that the validity check used for its box.
                this.field_6563 = targetX + 0.5D;
                this.field_6562 = targetY + 1.0D - 0.001D;
                this.field_6561 = targetZ + 0.5D;
                return true;
            }
        }

        return false;
    }

    @Unique
    private boolean anthology$isValidInvertedStrollTarget(int targetX, int targetY, int targetZ) {
        class_1937 level = this.field_6566.method_37908();
        class_2338 supportPos = new class_2338(targetX, targetY + 1, targetZ);
        // The block at targetY + 1 must pass method_26206 on its class_2350.field_11033 face;
        // otherwise there is nothing above the target to hang from.
        if (!level.method_8320(supportPos).method_26206(level, supportPos, class_2350.field_11033)) {
            return false;
        }

        class_4048 dimensions = this.field_6566.method_18377(class_4050.field_18076);
        // The box uses the class_4050.field_18076 dimensions: with comp_2185() = 0.6 it spans x +
        // 0.2 to x + 0.8 and reaches from topY down by comp_2186().
        double halfWidth = dimensions.comp_2185() / 2.0D;
        double topY = targetY + 1.0D - 0.001D;
        class_238 bodyBox = new class_238(
                targetX + 0.5D - halfWidth,
                topY - dimensions.comp_2186(),
                targetZ + 0.5D - halfWidth,
                targetX + 0.5D + halfWidth,
                topY,
                targetZ + 0.5D + halfWidth
        ).method_1011(0.0001D);

        // method_8587 on the box, after method_1011(0.0001D), decides the result, so a blocked
        // space rejects the sample and the loop tries another.
        return level.method_8587(this.field_6566, bodyBox);
    }
}
