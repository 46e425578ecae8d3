package com.eltelio.anthology.time;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Reads an entity's time rate, held by the state mixin on Entity. */
public final class TimeDilationApi {
    private TimeDilationApi() {
    }

    private static TimeDilationEntityAccess access(Entity entity) {
        return (TimeDilationEntityAccess) entity;
    }

    public static double getRate(Entity entity) {
        return access(entity).anthology$getTimeDilationRate();
    }

    /** Whole ticks due to the given timer at the entity's rate: 0 while slow, more than 1 while fast. */
    public static int consumeTicks(Entity entity, String key) {
        return access(entity).anthology$consumeTimeDilationTicks(key, getRate(entity));
    }

    /**
     * The entity's age in dilated ticks: a clock that starts at its tick count and advances by its
     * rate for each real tick.
     */
    public static int getDilatedTickCount(Entity entity) {
        TimeDilationEntityAccess access = access(entity);
        double count = access.anthology$getDilatedTickCount();
        if (count < 0.0) {
            count = entity.tickCount;
        } else if (entity.tickCount > access.anthology$getDilatedTickStamp()) {
            count += (entity.tickCount - access.anthology$getDilatedTickStamp()) * getRate(entity);
        }
        access.anthology$setDilatedTickCount(count);
        access.anthology$setDilatedTickStamp(entity.tickCount);
        return (int) count;
    }

    /**
     * A living entity under gravity moves itself only horizontally; its vertical motion comes from
     * gravity and jumps, which a speed-up leaves alone.
     */
    public static boolean isHorizontalOnlyMovement(Entity entity) {
        return entity instanceof LivingEntity && !entity.isNoGravity();
    }

    /** Client side: applies a rate received from the server to the entity with that UUID. */
    public static void applySyncedRate(UUID entityUuid, double rate) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        for (Entity entity : minecraft.level.entitiesForTicking()) {
            if (entity.getUUID().equals(entityUuid)) {
                access(entity).anthology$setTimeDilationRate(rate);
            }
        }
    }
}
