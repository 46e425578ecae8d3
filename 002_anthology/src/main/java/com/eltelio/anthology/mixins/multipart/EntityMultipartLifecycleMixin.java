/*
 * Hooks three points in the class_1297 lifecycle for instances that also implement
 * MultipartEntityOwner. Parts are spawned when a level callback other than class_5569.field_27243
 * is installed and the owner still returns a null part list. After that, each tick syncs the parts
 * and setRemoved discards them. Every hook runs at TAIL, after the original method has finished.
 */
package com.eltelio.anthology.mixins.multipart;

import com.eltelio.anthology.multipart.MultipartEntityOwner;

import net.minecraft.class_1297;
import net.minecraft.class_5569;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMultipartLifecycleMixin {
    @Inject(method = "setLevelCallback", at = @At("TAIL"))
    private void anthology$spawnMultipartParts(class_5569 entityInLevelCallback, CallbackInfo ci) {
        // The null check on the part list stops later callback changes from spawning a second set
        // while the owner still returns its list.
        if (this instanceof MultipartEntityOwner owner
                && entityInLevelCallback != class_5569.field_27243
                && owner.anthology$getMultipartParts() == null) {
            owner.anthology$spawnMultipartParts();
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void anthology$syncMultipartParts(CallbackInfo ci) {
        if (this instanceof MultipartEntityOwner owner) {
            owner.anthology$syncMultipartParts();
        }
    }

    @Inject(method = "setRemoved", at = @At("TAIL"))
    private void anthology$discardMultipartParts(class_1297.class_5529 removalReason, CallbackInfo ci) {
        if (this instanceof MultipartEntityOwner owner) {
            owner.anthology$discardMultipartParts();
        }
    }
}
