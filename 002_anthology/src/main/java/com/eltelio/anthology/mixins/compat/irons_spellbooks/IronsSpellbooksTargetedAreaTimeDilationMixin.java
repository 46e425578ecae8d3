/*
 * Swaps each read of tickCount in TargetedAreaEntity.tick for the dilated tick count
 * TimeDilationApi reports for this entity. The area's duration check then runs on dilated time.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity")
public abstract class IronsSpellbooksTargetedAreaTimeDilationMixin {

    /**
     * Makes the entity's duration follow its dilated tick count.
     */
    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "FIELD", target = "Lio/redspace/ironsspellbooks/entity/spells/target_area/TargetedAreaEntity;tickCount:I")
    )
    private int anthology$dilatedDuration(int tickCount) {
        // The raw value is dropped in favour of the dilated count, read through an Object cast so
        // the mixin can pass itself as a class_1297.
        return TimeDilationApi.getDilatedTickCount((class_1297) (Object) this);
    }
}
