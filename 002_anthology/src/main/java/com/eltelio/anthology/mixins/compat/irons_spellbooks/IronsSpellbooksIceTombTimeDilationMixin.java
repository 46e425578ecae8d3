/*
 * Swaps one tickCount read in Ice Tomb's tick for Anthology's dilated tick count.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Reads Ice Tomb's second tick count check from the dilated tick clock so its lifetime follows dilation.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.ice_tomb.IceTombEntity")
public abstract class IronsSpellbooksIceTombTimeDilationMixin {
    /**
     * Ordinal 1 leaves the first tickCount read in tick alone and replaces only the second; the
     * incoming value is ignored.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/ice_tomb/IceTombEntity;tickCount:I", ordinal = 1))
    private int anthology$dilatedLifetime(int tickCount) {
        return TimeDilationApi.getDilatedTickCount((class_1297) (Object) this);
    }
}
