/*
 * Marks a sphere centred on the entity's position; the time-dilation manager reads its radius and
 * rate each server tick to scale the rates of entities inside it. It stores an owner and writes
 * its values to save data. snapshot copies the current centre, radius and rate for sending to
 * clients.
 */
package com.eltelio.anthology.time;

import com.eltelio.anthology.effect.DilatedMobEffect;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A sphere around its position inside which time runs at its rate, until it is dispelled. */
public class TimeDilationFieldEntity extends Entity implements TimeDilationAnchor {
    /**
     * Radius in blocks, used both as the field's starting radius and when save data has none.
     */
    public static final double DEFAULT_RADIUS = 8.0;
    private double radius = DEFAULT_RADIUS;
    private double rate = DilatedMobEffect.RATE;
    /**
     * Stays null until setOwner is called; while it is null, isOwnedBy is false for every entity.
     */
    private UUID ownerId;

    public TimeDilationFieldEntity(EntityType<? extends TimeDilationFieldEntity> type, Level level) {
        super(type, level);
    }

    public double fieldRadius() {
        return radius;
    }

    public double fieldRate() {
        return rate;
    }

    public void setOwner(LivingEntity owner) {
        ownerId = owner.getUUID();
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(ownerId);
    }

    public boolean canBeDispelled() {
        return true;
    }

    /**
     * Dispelling removes the entity, so the manager's scan for live fields stops finding it.
     */
    public void dispel() {
        discard();
    }

    @Override
    public Vec3 timeDilationCenter() {
        return position();
    }

    public TimeDilationFieldSnapshot snapshot() {
        return new TimeDilationFieldSnapshot(getX(), getY(), getZ(), radius, rate);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("Radius", radius);
        tag.putDouble("Rate", rate);
        // The owner is written only when it is set, so loading that save leaves ownerId null.
        if (ownerId != null) {
            tag.putString("Owner", ownerId.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Missing keys fall back to the defaults. A saved rate is clamped on load, while the
        // radius is taken exactly as saved.
        radius = tag.contains("Radius") ? tag.getDouble("Radius") : DEFAULT_RADIUS;
        rate = tag.contains("Rate") ? TimeDilationMath.clampRate(tag.getDouble("Rate")) : DilatedMobEffect.RATE;
        ownerId = tag.contains("Owner") ? UUID.fromString(tag.getString("Owner")) : null;
    }
}
