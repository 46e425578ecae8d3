/*
 * Intercepts hitTargetOrDeflectSelf for block hits. When the hit type is
 * class_239.class_240.field_1332, the hit is a class_3965 and
 * PortalEntity.passProjectileThroughPortal accepts the projectile, the method returns
 * class_9109.field_48347 at once and the original hit handling is skipped. Every other hit goes
 * through the original method.
 */
package com.eltelio.anthology.mixins.portal;

import com.eltelio.anthology.portal.PortalEntity;

import net.minecraft.class_1676;
import net.minecraft.class_239;
import net.minecraft.class_3965;
import net.minecraft.class_9109;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1676.class)
public abstract class ProjectilePortalHitMixin {
    @Inject(method = "hitTargetOrDeflectSelf", at = @At("HEAD"), cancellable = true)
    private void anthology$passThroughPortal(class_239 hit, CallbackInfoReturnable<class_9109> cir) {
        if (hit.method_17783() == class_239.class_240.field_1332
                && hit instanceof class_3965 blockHit
                && PortalEntity.passProjectileThroughPortal((class_1676) (Object) this, blockHit)) {
            cir.setReturnValue(class_9109.field_48347);
        }
    }
}
