/*
 * Exposes the private x, y and z doubles of the target class for reading; the particle mixins here
 * use them to look up the local rate.
 */
package com.eltelio.anthology.mixins.time;

import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_703.class)
public interface ParticlePositionAccessor {
    @Accessor("x")
    double anthology$getX();

    @Accessor("y")
    double anthology$getY();

    @Accessor("z")
    double anthology$getZ();
}
