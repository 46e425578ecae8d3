/*
 * Makes useShaderTransparency return false while PortalSceneRenderer is rendering a portal scene,
 * cancelling the game's own check. Outside portal scenes the original method decides the result.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalSceneRenderer;

import net.minecraft.client.renderer.state.GameRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderState.class)
public abstract class GameRenderStatePortalTransparencyMixin {
    @Inject(method = "useShaderTransparency", at = @At("HEAD"), cancellable = true)
    private void anthology$disableShaderTransparencyInPortalScenes(CallbackInfoReturnable<Boolean> cir) {
        if (PortalSceneRenderer.isRenderingScene()) {
            cir.setReturnValue(false);
        }
    }
}
