/*
 * Adds the TimeDilationTickScaled interface to nine spell entity classes without adding any
 * members, so each one is an instance of that interface at runtime. Subclasses of the listed
 * classes inherit it through normal Java inheritance.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationTickScaled;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * The class body is empty, so anything the interface requires must come from its default methods
 * or from the targets themselves.
 */
@Pseudo
@Mixin(targets = {
        "io.redspace.ironsspellbooks.entity.spells.AoeEntity",
        "io.redspace.ironsspellbooks.entity.spells.AbstractConeProjectile",
        "io.redspace.ironsspellbooks.entity.spells.black_hole.BlackHole",
        "io.redspace.ironsspellbooks.entity.spells.ArrowVolleyEntity",
        "io.redspace.ironsspellbooks.entity.spells.ChainLightning",
        "io.redspace.ironsspellbooks.entity.spells.StompAoe",
        "io.redspace.ironsspellbooks.entity.spells.ExtendedEvokerFang",
        "io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity",
        "io.redspace.ironsspellbooks.entity.spells.ray_of_frost.RayOfFrostVisualEntity"
})
public abstract class IronsSpellbooksTickScaledMixin implements TimeDilationTickScaled {
}
