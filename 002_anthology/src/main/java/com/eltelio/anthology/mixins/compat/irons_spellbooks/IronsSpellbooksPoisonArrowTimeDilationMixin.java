/*
 * Replaces each read of tickCount inside PoisonArrow.tick with the dilated tick count that
 * TimeDilationApi gives for this same entity, so the lifetime checks in that tick advance in
 * dilated time instead of raw ticks.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.poison_arrow.PoisonArrow")
public abstract class IronsSpellbooksPoisonArrowTimeDilationMixin {

    /**
     * {@code tickCount} caps the ground lifetime.
     */
    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "FIELD", target = "Lio/redspace/ironsspellbooks/entity/spells/poison_arrow/PoisonArrow;tickCount:I")
    )
    private int anthology$dilatedGroundTime(int tickCount) {
        // The raw tickCount passed in is not used. The (Object) cast lets this mixin instance be
        // treated as the target class_1297 at runtime, which the compiler would otherwise reject.
        return TimeDilationApi.getDilatedTickCount((class_1297) (Object) this);
    }
}
