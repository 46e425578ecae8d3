/*
 * Repeats Iron's per-player magic tick lambda according to that player's consumed dilated tick
 * count.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Runs Iron's per-player magic tick once for every dilated tick consumed, stopping if the player is removed.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.capabilities.magic.MagicManager")
public abstract class IronsSpellbooksMagicManagerTimeDilationMixin {
    /**
     * Bound to the lambda by its exact name and descriptor, so both must match in the target for
     * the wrap to apply.
     */
    @WrapMethod(method = "lambda$tick$0(ZLnet/minecraft/world/entity/player/Player;)V")
    private void anthology$scalePlayerMagicTick(boolean doManaRegen, class_1657 player, Operation<Void> original) {
        int ticks = TimeDilationApi.consumeTicks(player, "irons_magic_tick");
        // Zero consumed ticks skips the tick. The removal check runs before each call, so a player
        // removed partway through gets no further calls.
        for (int i = 0; i < ticks && !player.method_31481(); i++) original.call(doManaRegen, player);
    }
}
