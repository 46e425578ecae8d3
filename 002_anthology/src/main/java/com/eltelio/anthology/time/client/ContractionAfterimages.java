/*
 * Keeps a short trail of recent poses on the client for each living entity whose time runs above
 * normal speed, so that afterimages can be drawn behind it. Each tick adds one pose per fast
 * entity to the front of its deque and drops the oldest past twelve. An entity back at normal
 * speed loses its trail at once. Renderers read the trail and a fade factor that falls from 1 to 0
 * as a pose ages.
 */
package com.eltelio.anthology.time.client;

import com.eltelio.anthology.time.TimeDilationApi;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The recent poses of entities whose time runs fast, newest first, from which their afterimages
 * are drawn; a pose fades out over {@link #FADE_TICKS} ticks.
 */
public final class ContractionAfterimages {
    public static final int MAX_SAMPLES = 12;
    public static final int FADE_TICKS = 10;
    /** The contracted effect's colour. */
    private static final int COLOR = 0xD5A63A;
    /**
     * Weak keys let an entity's trail go once nothing else refers to the entity.
     */
    private static final Map<LivingEntity, Deque<Sample>> SAMPLES = new WeakHashMap<>();

    private ContractionAfterimages() {
    }

    public static final class Sample {
        public final double x;
        public final double y;
        public final double z;
        public final float bodyYaw;
        public final float headYaw;
        public final float xRot;
        public final float limbPos;
        public final float limbSpeed;
        public final float ageInTicks;
        public final int time;

        Sample(LivingEntity entity, int time) {
            this.x = entity.getX();
            this.y = entity.getY();
            this.z = entity.getZ();
            this.bodyYaw = entity.yBodyRot;
            this.headYaw = entity.getYHeadRot();
            this.xRot = entity.getXRot();
            this.limbPos = 0.0F;
            this.limbSpeed = 0.0F;
            this.ageInTicks = entity.tickCount;
            this.time = time;
        }
    }

    public static boolean isActive(LivingEntity entity) {
        // The small margin above 1.0 stops a rate of exactly normal speed, or one just above it,
        // from counting as fast.
        return TimeDilationApi.getRate(entity) > 1.001;
    }

    public static Deque<Sample> samples(LivingEntity entity) {
        // Null when the entity has no recorded trail.
        return SAMPLES.get(entity);
    }

    public static int colorFor(LivingEntity entity) {
        return COLOR;
    }

    public static float fade(Sample sample, int now) {
        // The fade falls linearly with age. A pose taken 5 ticks ago gives 1 - 5/10 = 0.5, one 10
        // or more ticks old gives 0, and a negative age clamps to 1.
        return Math.max(0.0F, Math.min(1.0F, 1.0F - (float) (now - sample.time) / FADE_TICKS));
    }

    /** Records a pose of every fast entity in the level, and forgets those that slowed down. */
    public static void tick(ClientLevel level) {
        // Masking the sign bit keeps the tick stamp a non-negative int.
        int now = (int) (level.getGameTime() & 0x7fffffff);
        for (Entity entity : level.entitiesForTicking()) {
            if (!(entity instanceof LivingEntity living)) {
                continue;
            }
            if (!isActive(living)) {
                SAMPLES.remove(living);
                continue;
            }
            Deque<Sample> samples = SAMPLES.computeIfAbsent(living, ignored -> new ArrayDeque<>());
            samples.addFirst(new Sample(living, now));
            while (samples.size() > MAX_SAMPLES) {
                samples.removeLast();
            }
        }
    }
}
