/*
 * Exposes a getter for positionCodec and setters for lastSentMovement and updateInterval on
 * class_3231 as Mixin @Accessor methods.
 */
package com.eltelio.anthology.mixins.portal;

import net.minecraft.class_243;
import net.minecraft.class_3231;
import net.minecraft.class_7422;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3231.class)
public interface ServerEntityAccessor {
    @Accessor("positionCodec")
    class_7422 anthology$getPositionCodec();

    @Accessor("lastSentMovement")
    void anthology$setLastSentMovement(class_243 lastSentMovement);

    @Accessor("updateInterval")
    void anthology$setUpdateInterval(int updateInterval);
}
