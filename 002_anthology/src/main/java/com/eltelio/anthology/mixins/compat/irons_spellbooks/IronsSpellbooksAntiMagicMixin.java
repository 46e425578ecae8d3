/*
 * Makes both Anthology entity types answer Iron's anti-magic hook, so each is dispelled when
 * anti-magic reaches it, but only if that entity reports that it can be.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.time.TimeDilationFieldEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Lets Iron's Spellbooks anti-magic dispel Anthology's time dilation fields and portals when they can be dispelled.
 */
@Mixin({TimeDilationFieldEntity.class, PortalEntity.class})
public abstract class IronsSpellbooksAntiMagicMixin implements AntiMagicSusceptible {
    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // The mixin body is merged into each target, so this is cast to Object before the
        // instanceof checks. Each branch asks canBeDispelled first, and an entity that refuses is
        // left untouched.
        Object self = this;
        if (self instanceof TimeDilationFieldEntity field && field.canBeDispelled()) {
            field.dispel();
        } else if (self instanceof PortalEntity portal && portal.canBeDispelled()) {
            portal.dispel();
        }
    }
}
