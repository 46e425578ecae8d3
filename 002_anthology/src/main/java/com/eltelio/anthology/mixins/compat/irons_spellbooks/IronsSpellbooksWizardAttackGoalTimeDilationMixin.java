/*
 * Wraps WizardAttackGoal.tick so it runs as many times in one call as TimeDilationApi.consumeTicks
 * grants for the goal's mob under the key "irons_wizard_attack_goal", a different key from the one
 * the casting mixin uses.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1314;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal")
public abstract class IronsSpellbooksWizardAttackGoalTimeDilationMixin {

    @Shadow @Final protected class_1314 mob;

    @WrapMethod(method = "tick")
    private void anthology$scaleAttackTimers(Operation<Void> original) {
        int ticks = TimeDilationApi.consumeTicks(mob, "irons_wizard_attack_goal");
        // Extra runs stop once method_5805 reports false for the mob, even if granted ticks
        // remain.
        for (int i = 0; i < ticks && mob.method_5805(); i++) {
            original.call();
        }
    }
}
