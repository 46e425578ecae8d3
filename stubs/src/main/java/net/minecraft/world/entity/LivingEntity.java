// Stand-in for Minecraft's LivingEntity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Keeps health and effects in plain fields, with none of the game's attributes.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected int noActionTime;
    protected int lerpSteps;
    protected int lerpHeadSteps;
    private float health = 20.0F;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public double getGravity() {
        return 0.08;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return false;
        }
        // Unlike the game, the full amount comes off, with no armour, invulnerability cooldown or
        // clamp, so 25 damage on 20 health leaves -5.
        health -= amount;
        return true;
    }

    public int getNoActionTime() {
        return noActionTime;
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, Entity source) {
        boolean present = activeEffects.containsKey(instance.getEffect());
        // The new instance replaces the old and true is returned, where the game merges the two
        // and can refuse the effect.
        activeEffects.put(instance.getEffect(), instance);
        if (present) {
            onEffectUpdated(instance, true, source);
        } else {
            onEffectAdded(instance, source);
        }
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return List.copyOf(activeEffects.values());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            onEffectsRemoved(List.of(removed));
        }
        return removed != null;
    }

    protected void onEffectAdded(MobEffectInstance instance, Entity source) {
    }

    protected void onEffectUpdated(MobEffectInstance instance, boolean forced, Entity source) {
    }

    protected void onEffectsRemoved(Collection<MobEffectInstance> effects) {
    }

    protected void tickEffects() {
        List<MobEffectInstance> expired = new ArrayList<>();
        for (MobEffectInstance instance : getActiveEffects()) {
            if (!instance.tick(this)) {
                activeEffects.remove(instance.getEffect());
                expired.add(instance);
            }
        }
        if (!expired.isEmpty()) {
            onEffectsRemoved(expired);
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        tickEffects();
    }
}
