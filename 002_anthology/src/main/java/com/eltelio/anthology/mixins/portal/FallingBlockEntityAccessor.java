/*
 * Exposes a setter for the time field of class_1540 as a Mixin @Accessor.
 */
package com.eltelio.anthology.mixins.portal;

import net.minecraft.class_1540;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1540.class)
public interface FallingBlockEntityAccessor {
    @Accessor("time")
    void anthology$setTime(int time);
}
