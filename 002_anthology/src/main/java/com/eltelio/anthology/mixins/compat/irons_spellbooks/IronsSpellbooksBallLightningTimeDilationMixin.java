package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Ball Lightning reads its tick count in its tick. Redirect that read to Anthology's dilated tick clock so dilation
 * changes its lifetime as well as its motion.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.ball_lightning.BallLightning")
public abstract class IronsSpellbooksBallLightningTimeDilationMixin {
    /**
     * With no ordinal, every tickCount read in tick gets the dilated count, and the raw value
     * passed in is ignored.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "FIELD",
            target = "Lio/redspace/ironsspellbooks/entity/spells/ball_lightning/BallLightning;tickCount:I"))
    private int anthology$dilatedLifetime(int tickCount) {
        return TimeDilationApi.getDilatedTickCount((class_1297) (Object) this);
    }
}
