/*
 * Makes three parts of Iron's client player tick follow the local player's dilated clock. Recasts
 * and cast duration run once for each consumed tick, and the cooldown step is multiplied by the
 * consumed ticks. Each part draws from its own timer key.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.player.ClientPlayerEvents")
public abstract class IronsSpellbooksClientPlayerEventsTimeDilationMixin {
    @Unique
    private static int anthology$consumeTicks(String timerKey) {
        // With no local player this returns 1, so each wrapped call behaves as it normally would.
        class_746 player = class_310.method_1551().field_1724;
        return player == null ? 1 : TimeDilationApi.consumeTicks(player, timerKey);
    }

    @WrapOperation(method = "onPlayerTick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/capabilities/magic/PlayerRecasts;tickRecasts()V"))
    private static void anthology$scaleRecasts(PlayerRecasts recasts, Operation<Void> original) {
        int ticks = anthology$consumeTicks("irons_client_recasts");
        // Zero consumed ticks skips tickRecasts for this tick; three run it three times.
        for (int i = 0; i < ticks; i++) original.call(recasts);
    }

    @ModifyArg(method = "onPlayerTick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/capabilities/magic/PlayerCooldowns;tick(I)V"))
    private static int anthology$scaleCooldowns(int ticks) {
        // A step of 1 with 3 consumed ticks becomes 3, and 0 consumed passes 0.
        return ticks * anthology$consumeTicks("irons_client_cooldowns");
    }

    @WrapOperation(method = "onPlayerTick", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/player/ClientMagicData;handleCastDuration()V"))
    private static void anthology$scaleCastDuration(Operation<Void> original) {
        int ticks = anthology$consumeTicks("irons_client_cast");
        // Runs handleCastDuration once per consumed tick, under its own key.
        for (int i = 0; i < ticks; i++) original.call();
    }
}
