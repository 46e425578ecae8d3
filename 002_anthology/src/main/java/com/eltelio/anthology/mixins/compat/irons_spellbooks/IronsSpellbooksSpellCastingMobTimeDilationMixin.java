/*
 * Wraps customServerAiStep of spell-casting mobs so it runs as many times in one call as
 * TimeDilationApi.consumeTicks grants under the key "irons_mob_casting". Zero skips the step
 * entirely, and 2 runs it twice.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob")
public abstract class IronsSpellbooksSpellCastingMobTimeDilationMixin {

    @WrapMethod(method = "customServerAiStep")
    private void anthology$scaleSpellCasting(Operation<Void> original) {
        class_1297 self = (class_1297) (Object) this;
        int ticks = TimeDilationApi.consumeTicks(self, "irons_mob_casting");
        // The loop stops as soon as method_31481 reports true on the mob, so no further step runs
        // once that state is reached partway through.
        for (int i = 0; i < ticks && !self.method_31481(); i++) {
            original.call();
        }
    }
}
