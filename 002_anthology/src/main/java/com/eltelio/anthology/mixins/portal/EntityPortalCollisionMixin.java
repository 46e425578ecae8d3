/*
 * When the entity's level has any registered portal, records the bounding box and velocity at the
 * HEAD of move and the box at the HEAD of collide, then uses them at each method's return. At
 * collide's return, PortalCollision.resolveCollision may replace the collided movement vector. At
 * move's return, the start box and velocity go to PortalEntity.teleportEntityAfterMovement. The
 * fields hold per-entity state for a single call and are nulled whenever no portal exists, so the
 * return hooks do nothing in portal-free levels.
 */
package com.eltelio.anthology.mixins.portal;

import com.eltelio.anthology.portal.PortalCollision;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1297.class, priority = 1100)
public abstract class EntityPortalCollisionMixin {
    /**
     * Rewritten on every collide call and set to null when the level has no portals, which makes
     * the RETURN hook return early.
     */
    @Unique
    private class_238 anthology$portalStartBox;

    @Unique
    private class_238 anthology$portalMoveStartBox;

    @Unique
    private class_243 anthology$portalMoveStartVelocity;

    @Inject(method = "move", at = @At("HEAD"))
    private void anthology$capturePortalMovementStart(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;
        if (!PortalRegistry.hasAny(entity.method_37908())) {
            // Nulled so the RETURN hook skips portal handling for this call.
            this.anthology$portalMoveStartBox = null;
            this.anthology$portalMoveStartVelocity = null;
            return;
        }

        this.anthology$portalMoveStartBox = entity.method_5829();
        this.anthology$portalMoveStartVelocity = entity.method_18798();
    }

    @Inject(method = "move", at = @At("RETURN"))
    private void anthology$teleportMobOnPortalCrossing(class_1313 moverType, class_243 movement, CallbackInfo ci) {
        if (this.anthology$portalMoveStartBox == null) {
            return;
        }

        class_238 startBox = this.anthology$portalMoveStartBox;
        class_243 startVelocity = this.anthology$portalMoveStartVelocity;
        // Copied to locals and cleared before the teleport call, so each capture is used at most
        // once.
        this.anthology$portalMoveStartBox = null;
        this.anthology$portalMoveStartVelocity = null;

        if (startBox != null && startVelocity != null) {
            PortalEntity.teleportEntityAfterMovement((class_1297) (Object) this, startBox, startVelocity);
        }
    }

    @Inject(method = "collide", at = @At("HEAD"))
    private void anthology$capturePortalStartBox(class_243 movement, CallbackInfoReturnable<class_243> cir) {
        class_1297 entity = (class_1297) (Object) this;
        this.anthology$portalStartBox = PortalRegistry.hasAny(entity.method_37908()) ? entity.method_5829() : null;
    }

    @Inject(method = "collide", at = @At("RETURN"), cancellable = true)
    private void anthology$restorePortalCrossingMotion(class_243 movement, CallbackInfoReturnable<class_243> cir) {
        if (this.anthology$portalStartBox == null) {
            return;
        }

        class_1297 entity = (class_1297) (Object) this;
        class_243 collided = cir.getReturnValue();
        class_243 adjusted = PortalCollision.resolveCollision(entity, this.anthology$portalStartBox, movement, collided);
        // Reference comparison: the return value is replaced only when resolveCollision returns a
        // different object than the collided vector.
        if (adjusted != collided) {
            cir.setReturnValue(adjusted);
        }
    }
}
