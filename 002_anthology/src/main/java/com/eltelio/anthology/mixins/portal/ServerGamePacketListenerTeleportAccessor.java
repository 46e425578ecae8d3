/*
 * Reads the awaitingPositionFromClient field of class_3244; PlayerMovePacketPortalMixin casts the
 * handler to this interface and skips its capture while the value is non-null.
 */
package com.eltelio.anthology.mixins.portal;

import net.minecraft.class_243;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3244.class)
public interface ServerGamePacketListenerTeleportAccessor {
    @Accessor("awaitingPositionFromClient")
    class_243 anthology$getAwaitingPositionFromClient();
}
