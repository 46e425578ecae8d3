/*
 * Makes isInWall return false for an entity when any portal found within 2 blocks of its box
 * either intersects the entity or has a collision-removal box that overlaps the entity's box. In
 * all other cases the original check runs unchanged.
 */
package com.eltelio.anthology.mixins.portal;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRegistry;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityPortalInWallMixin {
    @Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
    private void anthology$ignorePortalInWall(CallbackInfoReturnable<Boolean> cir) {
        class_1297 entity = (class_1297) (Object) this;
        // A null level or a level with no portals skips the portal scan completely.
        if (entity.method_37908() == null || !PortalRegistry.hasAny(entity.method_37908())) {
            return;
        }

        for (PortalEntity portal : PortalRegistry.near(entity.method_37908(), entity.method_5829().method_1014(2.0D))) {
            if (portal.intersectsEntityBounds(entity)
                    || portal.getCollisionRemovalAabbForEntity(entity).method_994(entity.method_5829())) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
