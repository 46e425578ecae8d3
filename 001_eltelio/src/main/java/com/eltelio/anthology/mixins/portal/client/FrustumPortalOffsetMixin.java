/*
 * While PortalSectionViews reports that sections are being collected,
 * offsetToFullyIncludeCameraCube is cancelled and returns this frustum unchanged. The result is
 * that no offset is applied during portal section collection. At any other time the game's method
 * runs as usual.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalSectionViews;

import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Frustum.class)
public abstract class FrustumPortalOffsetMixin {
    @Inject(method = "offsetToFullyIncludeCameraCube(I)Lnet/minecraft/client/renderer/culling/Frustum;", at = @At("HEAD"), cancellable = true)
    private void anthology$skipPortalViewOffset(int bound, CallbackInfoReturnable<Frustum> cir) {
        if (PortalSectionViews.isCollectingSections()) {
            cir.setReturnValue((Frustum) (Object) this);
        }
    }
}
