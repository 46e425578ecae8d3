package com.eltelio.anthology.time.client;

import java.util.List;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Extra render state for living entities: whether the entity is shown as hurt under time dilation,
 * and its afterimages.
 */
public interface TimeDilationRenderState {
    boolean anthology$isTimeDilatedHurt();

    void anthology$setTimeDilatedHurt(boolean inTimeDilatedHurt);

    List<Afterimage> anthology$getAfterimages();

    void anthology$setAfterimages(List<Afterimage> images);

    /**
     * Each afterimage holds its own render state plus separate dx, dy, dz values and a color.
     */
    record Afterimage(LivingEntityRenderState state, double dx, double dy, double dz, int color) {
    }
}
