/*
 * Wraps Counterspell's cast so Anthology magic along its ray can be dispelled. The original cast
 * runs with portals marked opaque. Then any recorded ray is consumed, and dispelAlongRay runs from
 * the start point to the ray's end.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.spells.ender.CounterspellSpell")
public abstract class IronsSpellbooksCounterspellMixin {
    @WrapMethod(method = "onCast")
    private void anthology$dispelAnthologyMagic(class_1937 level, int spellLevel, class_1309 entity,
            CastSource castSource, MagicData magicData, Operation<Void> original) {
        // The start point is captured before the original cast runs.
        class_243 start = entity.method_33571();
        IronsSpellbooksCompat.enterPortalOpaque();
        try {
            original.call(level, spellLevel, entity, castSource, magicData);
        } finally {
            // The exit sits in finally, so the opaque state is left even when the cast throws.
            IronsSpellbooksCompat.exitPortalOpaque();
        }
        var ray = IronsSpellbooksCompat.consumeRay();
        // consumeRay is called on every cast, but the dispel runs only when level.field_9236 is
        // false and a ray was recorded.
        if (!level.field_9236 && ray != null) IronsSpellbooksCompat.dispelAlongRay(level, entity, start, ray.end());
    }
}
