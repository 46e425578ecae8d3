/*
 * Keeps gravity in step when an entity mounts or leaves a vehicle by calling MountedGravityHelper.
 * After a successful startRiding it syncs the connected stack. Leaving a vehicle takes two hooks:
 * the HEAD hook on removeVehicle records the current vehicle in a per-entity field, and the RETURN
 * hook reads and clears that field. If the rider really left the recorded vehicle, the RETURN hook
 * then syncs the old vehicle and the rider as separate stacks.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.MountedGravityHelper;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMountedGravityMixin {
    @Unique
    private Entity anthology$previousGravityVehicle;

    @Inject(method = "startRiding(Lnet/minecraft/world/entity/Entity;ZZ)Z", at = @At("RETURN"))
    private void anthology$syncMountedGravity(Entity vehicle, boolean force, boolean sendEventAndTrigger, CallbackInfoReturnable<Boolean> cir) {
        // Only re-sync the stack when mounting actually succeeded.
        if (cir.getReturnValue()) {
            MountedGravityHelper.syncConnectedStack((Entity) (Object) this);
        }
    }

    @Inject(method = "removeVehicle", at = @At("HEAD"))
    private void anthology$captureGravityVehicle(CallbackInfo ci) {
        anthology$previousGravityVehicle = ((Entity) (Object) this).getVehicle();
    }

    @Inject(method = "removeVehicle", at = @At("RETURN"))
    private void anthology$syncDetachedGravity(CallbackInfo ci) {
        Entity entity = (Entity) (Object) this;
        Entity vehicle = this.anthology$previousGravityVehicle;
        this.anthology$previousGravityVehicle = null;
        // Re-sync both sides once the rider has actually left the captured vehicle.
        if (vehicle != null && entity.getVehicle() != vehicle) {
            MountedGravityHelper.syncSeparatedStacks(vehicle, entity);
        }
    }
}
