/*
 * While the local player is inside a portal, as judged by PortalRollClientState, the client
 * reports no view-blocking block. Both static LevelExtractor lookups are intercepted at their head
 * and cut short with null through one shared check. Otherwise the original lookups run unchanged.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.eltelio.anthology.portal.client.PortalRollClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelExtractor.class)
public abstract class LevelExtractorPortalViewBlockingMixin {
    @Inject(method = "getViewBlockingState", at = @At("HEAD"), cancellable = true)
    private static void anthology$ignorePortalViewBlock(LocalPlayer player,
                                                        Frustum frustum, CallbackInfoReturnable<BlockState> cir) {
        if (anthology$isInsidePortal(player)) {
            // Returning null here skips the original lookup, so the caller receives no blocking
            // state.
            cir.setReturnValue(null);
        }
    }

    /**
     * With require = 0, a missing target method does not fail mixin application, and this
     * injection is simply skipped.
     */
    @Inject(method = "getViewBlockingStateAndPos", at = @At("HEAD"), cancellable = true, require = 0)
    private static void anthology$ignorePortalViewBlockAndPos(LocalPlayer player,
                                                              Frustum frustum,
                                                              CallbackInfoReturnable<Pair<BlockState, BlockPos>> cir) {
        if (anthology$isInsidePortal(player)) {
            cir.setReturnValue(null);
        }
    }

    @Unique
    private static boolean anthology$isInsidePortal(LocalPlayer player) {
        // A null player counts as not inside a portal, so PortalRollClientState is never asked
        // about null.
        return player != null && PortalRollClientState.isEntityInsidePortal(Minecraft.getInstance(), player);
    }
}
