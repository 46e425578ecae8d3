package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Advances the first age read in Fiery Dagger's tick by the dilated ticks consumed, so a dilated clock changes when
 * its hover delay ends.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.fiery_dagger.FieryDaggerEntity")
public abstract class IronsSpellbooksFieryDaggerTimeDilationMixin {
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/fiery_dagger/FieryDaggerEntity;age:I", ordinal = 0))
    private int anthology$dilatedHoverDelay(int age) {
        // Only the first age read is changed. One consumed tick leaves the age as it is, and three
        // consumed turn an age of 5 into 7.
        return age + TimeDilationApi.consumeTicks((class_1297) (Object) this, "irons_fiery_dagger_delay") - 1;
    }
}
