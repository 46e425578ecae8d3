/*
 * Wraps the addFreshEntity call inside onCast of the Ray of Frost and Eldritch Blast spells, so
 * the ray visual can be cut into pieces at portals. IronsSpellbooksCompat.splitRayVisual gets the
 * level, the visual, the caster and the value returned by consumeRay. It returns either null, in
 * which case the single visual is spawned, or a list of segment entities, each spawned through the
 * original call.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = {
        "io.redspace.ironsspellbooks.spells.ice.RayOfFrostSpell",
        "io.redspace.ironsspellbooks.spells.eldritch.EldritchBlastSpell"
})
public abstract class IronsSpellbooksRayVisualPortalMixin {

    /**
     * Cut the ray visual that spawns at cast.
     */
    @WrapOperation(
            method = "onCast",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private boolean anthology$splitVisualAtPortals(class_1937 level, class_1297 visual, Operation<Boolean> original,
                                                   @Local(argsOnly = true) class_1309 caster) {
        // consumeRay runs on every pass through this wrapper, before splitRayVisual decides
        // anything, including casts where the result is null.
        List<class_1297> segments = IronsSpellbooksCompat.splitRayVisual(
                level, visual, caster, IronsSpellbooksCompat.consumeRay());
        if (segments == null) {
            return original.call(level, visual);
        }

        // Report success if any segment was added.
        boolean added = false;
        for (class_1297 segment : segments) {
            // The non-short-circuit |= makes every segment go through the original call even after
            // one succeeds. An empty list returns false.
            added |= original.call(level, segment);
        }
        return added;
    }
}
