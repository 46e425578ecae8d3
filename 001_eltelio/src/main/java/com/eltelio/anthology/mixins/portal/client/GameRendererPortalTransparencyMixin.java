/*
 * While a portal scene is being rendered, GameRenderer's improved-transparency check is forced to
 * report false; at all other times the original method runs.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalSceneRenderer;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public abstract class GameRendererPortalTransparencyMixin {
    @Inject(method = "useImprovedTransparency", at = @At("HEAD"), cancellable = true)
    private void anthology$disableImprovedTransparencyInPortalScenes(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at the head cancels the original method, so its own logic is
        // skipped only during portal scene rendering.
        if (PortalSceneRenderer.isRenderingScene()) {
            cir.setReturnValue(false);
        }
    }
}
