/*
 * Hooks only the first airTime read in IceBlockProjectile's tick, drawing on its own dilation
 * timer key.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Counts Ice Block's air time down by the dilated ticks consumed this tick instead of by one.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.ice_block.IceBlockProjectile")
public abstract class IronsSpellbooksIceBlockTimeDilationMixin {
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/ice_block/IceBlockProjectile;airTime:I", ordinal = 0))
    private int anthology$dilatedAirTime(int airTime) {
        // Subtracts the consumed ticks and adds one back. One consumed tick leaves the read
        // unchanged, three turn 20 into 18, and none turns it into 21.
        return airTime - TimeDilationApi.consumeTicks((class_1297) (Object) this, "irons_ice_block_air_time") + 1;
    }
}
