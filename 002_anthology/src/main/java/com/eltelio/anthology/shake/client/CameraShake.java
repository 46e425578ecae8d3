package com.eltelio.anthology.shake.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Camera shakes started around a point: each fades out over its duration and with the camera's
 * distance from its origin, and moves the camera angles back and forth while it lasts.
 */
public final class CameraShake {
    private static final List<Shake> SHAKES = new ArrayList<>();

    private CameraShake() {
    }

    public record Angles(float yaw, float pitch, float roll) {
    }

    private static final class Shake {
        private final Vec3 origin;
        private final float strength;
        private final float radius;
        private final int duration;
        private int age;

        private Shake(Vec3 origin, float strength, float radius, int duration) {
            this.origin = origin;
            this.strength = strength;
            this.radius = radius;
            this.duration = duration;
        }
    }

    /** Starts a shake of up to {@code strength} degrees, felt within {@code radius} blocks of the origin. */
    public static synchronized void start(Vec3 origin, float strength, float radius, int durationTicks) {
        if (durationTicks > 0 && radius > 0.0F) {
            SHAKES.add(new Shake(origin, strength, radius, durationTicks));
        }
    }

    public static synchronized void tick() {
        SHAKES.removeIf(shake -> ++shake.age >= shake.duration);
    }

    public static synchronized void clear() {
        SHAKES.clear();
    }

    /** The angles the shakes add at the camera, or null when none reaches it. */
    @Nullable
    public static synchronized Angles angles(Vec3 cameraPos, double time) {
        double weight = 0.0;
        for (Shake shake : SHAKES) {
            double falloff = Math.max(0.0, 1.0 - cameraPos.distanceTo(shake.origin) / shake.radius);
            weight += shake.strength * (1.0 - (double) shake.age / shake.duration) * falloff;
        }
        if (weight <= 0.0) {
            return null;
        }
        return new Angles((float) (weight * Math.sin(time * 1.9)), (float) (weight * Math.sin(time * 2.3 + 1.0)),
                (float) (weight * 0.5 * Math.sin(time * 1.3 + 2.0)));
    }
}
