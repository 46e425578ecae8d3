/*
 * Keeps server-side multipart owners registered with MultipartServerPartLevelRegistry. An owner's
 * parts are spawned if needed and registered when its level callback is set, and the owner is
 * unregistered when the entity is removed.
 */
package com.eltelio.anthology.fabric.mixin;

import com.eltelio.anthology.fabric.multipart.MultipartServerPartLevelRegistry;
import com.eltelio.anthology.multipart.MultipartEntityOwner;

import net.minecraft.class_1297;
import net.minecraft.class_5569;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class MultipartServerLevelRegistryMixin {
    @Inject(method = "setLevelCallback", at = @At("TAIL"))
    private void anthology$registerMultipartParts(class_5569 entityInLevelCallback, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // Owners with the class_5569.field_27243 callback and client-side levels are skipped, so
        // only server-side owners get registered.
        if (!(self instanceof MultipartEntityOwner owner)
                || entityInLevelCallback == class_5569.field_27243
                || self.method_37908().method_8608()) {
            return;
        }
        // Parts are spawned only when the owner has none yet, so a later callback change registers
        // the existing parts instead of spawning duplicates.
        if (owner.anthology$getMultipartParts() == null) {
            owner.anthology$spawnMultipartParts();
        }
        MultipartServerPartLevelRegistry.register(owner);
    }

    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void anthology$unregisterMultipartParts(class_1297.class_5529 removalReason, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (self instanceof MultipartEntityOwner owner && !self.method_37908().method_8608()) {
            MultipartServerPartLevelRegistry.unregister(owner);
        }
    }
}
