/*
 * Keeps gravity consistent across a mount stack. A successful startRiding syncs the connected
 * stack. removeVehicle is bracketed by HEAD and RETURN hooks that detect a real dismount and then
 * sync the vehicle and the rider as separate stacks.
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
    /**
     * Holds the m_20202_ result captured at the start of removeVehicle, read only by the RETURN
     * hook.
     */
    @Unique
    private Entity anthology$previousGravityVehicle;

    @Inject(method = "startRiding(Lnet/minecraft/world/entity/Entity;Z)Z", at = @At("RETURN"))
    private void anthology$syncMountedGravity(Entity vehicle, boolean force, CallbackInfoReturnable<Boolean> cir) {
        // A ride that failed leaves gravity alone.
        if (cir.getReturnValue()) {
            MountedGravityHelper.syncConnectedStack((Entity)(Object)this);
        }
    }

    @Inject(method = "removeVehicle", at = @At("HEAD"))
    private void anthology$captureGravityVehicle(CallbackInfo ci) {
        this.anthology$previousGravityVehicle = ((Entity)(Object)this).m_20202_();
    }

    @Inject(method = "removeVehicle", at = @At("RETURN"))
    private void anthology$syncDetachedGravity(CallbackInfo ci) {
        Entity entity = (Entity)(Object)this;
        Entity vehicle = this.anthology$previousGravityVehicle;
        // Cleared before use so no vehicle stays referenced between calls; the sync runs only when
        // there was a vehicle and it is no longer the current one.
        this.anthology$previousGravityVehicle = null;
        if (vehicle != null && entity.m_20202_() != vehicle) {
            MountedGravityHelper.syncSeparatedStacks(vehicle, entity);
        }
    }
}
