/*
 * Adds a fallback to ServerLevel.getEntityOrPart: if the vanilla lookup returns null for an id,
 * the Fabric part registry is asked for that level, and a part found there becomes the result.
 */
package com.eltelio.anthology.fabric.mixin;

import com.eltelio.anthology.fabric.multipart.MultipartServerPartLevelRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets the server level find the registered Fabric part entities by id. */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMultipartPartMixin {
    @Inject(method = "getEntityOrPart", at = @At("RETURN"), cancellable = true)
    private void anthology$findMultipartPart(int id, CallbackInfoReturnable<Entity> cir) {
        // Only a null result is replaced, so an entity vanilla finds under the id always wins.
        if (cir.getReturnValue() == null) {
            // The cast through Object is needed because the mixin class is not statically a
            // ServerLevel.
            Entity part = MultipartServerPartLevelRegistry.find((ServerLevel) (Object) this, id);
            if (part != null) {
                cir.setReturnValue(part);
            }
        }
    }
}
