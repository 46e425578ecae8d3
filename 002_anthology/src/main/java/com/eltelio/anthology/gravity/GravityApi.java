package com.eltelio.anthology.gravity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Reads and changes an entity's gravity, held by the gravity mixin on Entity. */
public final class GravityApi {
    private GravityApi() {
    }

    private static GravityAccess access(Entity entity) {
        return (GravityAccess) entity;
    }

    public static GravityDirection getGravityDirection(Entity entity) {
        return access(entity).anthology$getGravityDirection();
    }

    public static GravityDirection getPrevGravityDirection(Entity entity) {
        return access(entity).anthology$getPrevGravityDirection();
    }

    public static boolean isGravityForced(Entity entity) {
        return access(entity).anthology$isGravityForced();
    }

    public static int getTransitionDuration(Entity entity) {
        return access(entity).anthology$getGravityTransitionDuration();
    }

    public static int getTransitionRemaining(Entity entity) {
        return access(entity).anthology$getGravityTransitionRemaining();
    }

    public static boolean isGravityInverted(Entity entity) {
        return getGravityDirection(entity).isInverted();
    }

    public static void setForcedGravityDirection(Entity entity, GravityDirection direction, GravityTransition transition) {
        access(entity).anthology$setGravityState(direction, true, transition);
    }

    /** Drops a forced direction and gives the entity vanilla gravity back. */
    public static void clearForcedGravity(Entity entity) {
        access(entity).anthology$setGravityState(GravityDirection.DOWN, false, GravityTransition.INSTANT);
    }

    public static void setAirborneGravityDirection(Entity entity, GravityDirection direction, boolean forced, GravityTransition transition) {
        access(entity).anthology$setAirborneGravityState(direction, forced, transition);
    }

    public static void applySyncedState(Entity entity, GravityDirection direction, GravityDirection prevDirection, boolean forced,
            int durationTicks, int remainingTicks) {
        access(entity).anthology$applySyncedGravityState(direction, prevDirection, forced, durationTicks, remainingTicks);
    }

    /** The entity's motion, kept in its gravity frame, in world space. */
    public static Vec3 getWorldVelocity(Entity entity) {
        return GravityRotationUtil.vecPlayerToWorld(entity.getDeltaMovement(), getGravityDirection(entity));
    }

    public static void setWorldVelocity(Entity entity, Vec3 velocity) {
        entity.setDeltaMovement(GravityRotationUtil.vecWorldToPlayer(velocity, getGravityDirection(entity)));
    }

    /**
     * How far the entity is turned over: 0 upright, 1 inverted, in between during a transition,
     * interpolated by the partial tick.
     */
    public static float getGravityFlipProgress(Entity entity, float partialTick) {
        float target = isGravityInverted(entity) ? 1.0F : 0.0F;
        float source = getPrevGravityDirection(entity).isInverted() ? 1.0F : 0.0F;
        int duration = getTransitionDuration(entity);
        if (duration <= 0) {
            return target;
        }
        float done = Math.max(0.0F, Math.min(1.0F, 1.0F - (getTransitionRemaining(entity) - partialTick) / duration));
        return source + (target - source) * done;
    }

    /** Sends the entity's new state to the players watching it and to itself. */
    public static void notifyGravityStateChanged(Entity entity) {
        GravitySync.syncToTrackingAndSelf(entity);
    }
}
