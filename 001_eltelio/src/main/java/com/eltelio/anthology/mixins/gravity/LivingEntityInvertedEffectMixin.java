/*
 * Re-syncs an entity's connected mount stack through MountedGravityHelper when its inverted effect
 * is added, updated or removed. It also re-syncs on every effect tick while GravityAccess reports
 * that gravity is effect-managed. Each event hook compares the effect to
 * AnthologyEffects.inverted() with equals and ignores any other effect.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.gravity.GravityAccess;
import com.eltelio.anthology.gravity.MountedGravityHelper;

import java.util.Collection;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityInvertedEffectMixin {
    @Inject(method = "onEffectAdded", at = @At("TAIL"))
    private void anthology$applyInvertedGravity(MobEffectInstance effectInstance, Entity source, CallbackInfo ci) {
        if (effectInstance.getEffect().equals(AnthologyEffects.inverted())) {
            MountedGravityHelper.syncConnectedStack((LivingEntity) (Object) this);
        }
    }

    @Inject(method = "onEffectUpdated", at = @At("TAIL"))
    private void anthology$refreshInvertedGravity(MobEffectInstance effectInstance, boolean forced, Entity source, CallbackInfo ci) {
        if (effectInstance.getEffect().equals(AnthologyEffects.inverted())) {
            MountedGravityHelper.syncConnectedStack((LivingEntity) (Object) this);
        }
    }

    /**
     * Runs at the end of each tickEffects call, so the stack follows the effect even on ticks with
     * no add, update or removal event.
     */
    @Inject(method = "tickEffects", at = @At("TAIL"))
    private void anthology$reconcileInvertedGravity(CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // Keep the connected stack in sync while gravity is driven by an effect.
        if (((GravityAccess) entity).anthology$isEffectGravityManaged()) {
            MountedGravityHelper.syncConnectedStack(entity);
        }
    }

    @Inject(method = "onEffectsRemoved", at = @At("TAIL"))
    private void anthology$removeInvertedGravity(Collection<MobEffectInstance> effects, CallbackInfo ci) {
        // One sync covers the whole stack, so the loop returns at the first inverted match. A
        // collection holding the effect twice still syncs only once, and one without it syncs
        // nothing.
        for (MobEffectInstance effectInstance : effects) {
            if (effectInstance.getEffect().equals(AnthologyEffects.inverted())) {
                MountedGravityHelper.syncConnectedStack((LivingEntity) (Object) this);
                return;
            }
        }
    }
}
