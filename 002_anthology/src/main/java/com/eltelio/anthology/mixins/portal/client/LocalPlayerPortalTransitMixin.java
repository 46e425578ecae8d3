/*
 * Wraps each move call on the target class. The head injection snapshots the values of method_5829
 * and method_18798 before the move runs, and the return injection passes them with the instance to
 * PortalClientTransit.afterLocalMove. The two unique fields carry that snapshot from head to
 * return.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalClientTransit;

import net.minecraft.class_1313;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class LocalPlayerPortalTransitMixin {
    @Unique
    private class_238 anthology$portalTransitStartBox;
    @Unique
    private class_243 anthology$portalTransitStartVelocity;

    @Inject(method = "move", at = @At("HEAD"))
    private void anthology$capturePortalTransitStart(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        this.anthology$portalTransitStartBox = ((class_746) (Object) this).method_5829();
        this.anthology$portalTransitStartVelocity = ((class_746) (Object) this).method_18798();
    }

    @Inject(method = "move", at = @At("RETURN"))
    private void anthology$applyPortalTransit(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        class_238 startBox = this.anthology$portalTransitStartBox;
        class_243 startVelocity = this.anthology$portalTransitStartVelocity;
        // Both fields are cleared before the check, so no snapshot outlives this call, even when
        // the mover type does not match.
        this.anthology$portalTransitStartBox = null;
        this.anthology$portalTransitStartVelocity = null;

        // Only a mover type equal to class_1313.field_6308 reaches the handler; any other type, or
        // a missing snapshot, skips it.
        if (startBox != null && startVelocity != null && moverType == class_1313.field_6308) {
            PortalClientTransit.afterLocalMove((class_746) (Object) this, startBox, startVelocity);
        }
    }
}
