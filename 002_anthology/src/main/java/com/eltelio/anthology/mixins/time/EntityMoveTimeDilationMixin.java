/*
 * Wraps each move call on the target class in a flag, set at the head and cleared at return
 * through TimeDilationEntityAccess, so other code can tell a move is in progress. At the head it
 * also rescales the movement argument by the rate from TimeDilationApi.getRate before the move
 * body sees it.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationEntityAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMoveTimeDilationMixin {
    @Inject(method = "move", at = @At("HEAD"))
    private void anthology$beginTimeDilationMove(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        if (this instanceof TimeDilationEntityAccess access) {
            access.anthology$setInTimeDilationMove(true);
        }
    }

    @Inject(method = "move", at = @At("RETURN"))
    private void anthology$endTimeDilationMove(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        if (this instanceof TimeDilationEntityAccess access) {
            access.anthology$setInTimeDilationMove(false);
        }
    }

    @ModifyVariable(method = "move", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_243 anthology$scaleTimeDilatedMovement(class_243 movement) {
        class_1297 entity = (class_1297) (Object) this;
        // Players are not scaled on the server side.
        if (entity instanceof class_1657 && !entity.method_37908().field_9236) {
            return movement;
        }

        double rate = TimeDilationApi.getRate(entity);
        // Rates within 0.001 of 1.0 count as normal time, so 0.9995 leaves the vector unchanged.
        if (Math.abs(rate - 1.0) < 0.001) {
            return movement;
        }

        // For rates above 1 on horizontal-only entities, method_18805 gets rate, 1.0, rate; rate 2
        // passes (2, 1, 2), leaving the middle component unscaled.
        if (rate > 1.0 && TimeDilationApi.isHorizontalOnlyMovement(entity)) {
            return movement.method_18805(rate, 1.0, rate);
        }

        // Every remaining case, including any rate below 1, passes the whole vector through
        // method_1021 with the rate.
        return movement.method_1021(rate);
    }
}
