/*
 * Exposes setters for the inGround, inGroundTime and shakeTime fields of class_1665 as Mixin
 * @Accessor methods.
 */
package com.eltelio.anthology.mixins.portal;

import net.minecraft.class_1665;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1665.class)
public interface AbstractArrowAccessor {
    @Accessor("inGround")
    void anthology$setInGround(boolean inGround);

    @Accessor("inGroundTime")
    void anthology$setInGroundTime(int inGroundTime);

    @Accessor("shakeTime")
    void anthology$setShakeTime(int shakeTime);
}
