/*
 * Each hook runs at TAIL, after the method's own changes, and passes this entity to
 * MountedGravityHelper.syncConnectedStack. The added, updated and removed hooks act only when the
 * instance's m_19544_ equals AnthologyEffects.inverted(), so other effects trigger no sync. The
 * tickEffects hook does not inspect effects at all and relies only on the
 * anthology$isEffectGravityManaged flag from GravityAccess.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.gravity.GravityAccess;
import com.eltelio.anthology.gravity.MountedGravityHelper;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-syncs the gravity of the entity and its connected mount stack whenever
 * the inverted effect is added, updated or removed.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityInvertedEffectMixin {

    @Inject(method = "onEffectAdded", at = @At("TAIL"))
    private void anthology$applyInvertedGravity(MobEffectInstance effectInstance, Entity entity, CallbackInfo ci) {
        if (effectInstance.m_19544_().equals(AnthologyEffects.inverted())) {
            MountedGravityHelper.syncConnectedStack((LivingEntity)(Object)this);
        }
    }

    @Inject(method = "onEffectUpdated", at = @At("TAIL"))
    private void anthology$refreshInvertedGravity(MobEffectInstance effectInstance, boolean blend, Entity entity, CallbackInfo ci) {
        if (effectInstance.m_19544_().equals(AnthologyEffects.inverted())) {
            MountedGravityHelper.syncConnectedStack((LivingEntity)(Object)this);
        }
    }

    @Inject(method = "tickEffects", at = @At("TAIL"))
    private void anthology$reconcileInvertedGravity(CallbackInfo ci) {
        // Re-syncs every tick while the gravity is managed by an effect.
        LivingEntity entity = (LivingEntity)(Object)this;
        // The cast requires every LivingEntity to implement GravityAccess; an entity that did not
        // would throw ClassCastException here on each tick.
        if (((GravityAccess) entity).anthology$isEffectGravityManaged()) {
            MountedGravityHelper.syncConnectedStack(entity);
        }
    }

    @Inject(method = "onEffectRemoved", at = @At("TAIL"))
    private void anthology$removeInvertedGravity(MobEffectInstance effectInstance, CallbackInfo ci) {
        // Running at TAIL means the sync sees the entity after the inverted effect has been taken
        // off.
        if (effectInstance.m_19544_().equals(AnthologyEffects.inverted())) {
            MountedGravityHelper.syncConnectedStack((LivingEntity)(Object)this);
        }
    }
}
