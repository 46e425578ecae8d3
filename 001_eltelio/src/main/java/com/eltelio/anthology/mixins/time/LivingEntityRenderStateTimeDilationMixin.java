/*
 * Adds a time-dilated-hurt flag and an afterimage list to every LivingEntityRenderState,
 * implementing TimeDilationRenderState through plain getters and setters. The renderer mixin
 * writes the list during extraction and reads it during submission.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.client.TimeDilationRenderState;

import java.util.List;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateTimeDilationMixin implements TimeDilationRenderState {
    @Unique
    private boolean anthology$timeDilatedHurt;

    @Unique
    private List<Afterimage> anthology$afterimages = List.of();

    @Override
    public boolean anthology$isTimeDilatedHurt() {
        return this.anthology$timeDilatedHurt;
    }

    @Override
    public void anthology$setTimeDilatedHurt(boolean timeDilatedHurt) {
        this.anthology$timeDilatedHurt = timeDilatedHurt;
    }

    @Override
    public List<Afterimage> anthology$getAfterimages() {
        return this.anthology$afterimages;
    }

    @Override
    public void anthology$setAfterimages(List<Afterimage> afterimages) {
        this.anthology$afterimages = afterimages;
    }
}
