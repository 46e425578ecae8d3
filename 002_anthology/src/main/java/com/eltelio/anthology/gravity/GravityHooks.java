/*
 * Holds static registries that other code extends to change gravity. These cover entity predicates
 * for inverted regions, fluid predicates, listeners run when gravity loads, and camera roll
 * sources. The query methods scan the matching list on each call, and the roll sum is read by the
 * renderer every frame.
 */
package com.eltelio.anthology.gravity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_3610;

/**
 * Extension points for altering gravity.
 */
public final class GravityHooks {
    /**
     * Copy-on-write lists let hooks be added while another thread iterates. Each loop walks a
     * snapshot and never throws ConcurrentModificationException.
     */
    private static final List<Predicate<class_1297>> INVERTED_REGIONS = new CopyOnWriteArrayList<Predicate<class_1297>>();
    private static final List<Predicate<class_3610>> INVERTED_FLUIDS = new CopyOnWriteArrayList<Predicate<class_3610>>();
    private static final List<Consumer<class_1297>> LOAD_LISTENERS = new CopyOnWriteArrayList<Consumer<class_1297>>();
    private static final List<CameraRollSource> CAMERA_ROLL_SOURCES = new CopyOnWriteArrayList<CameraRollSource>();

    private GravityHooks() {
    }

    /**
     * Register a predicate for entities that are in an inverted-gravity region.
     */
    public static void addInvertedRegion(Predicate<class_1297> region) {
        INVERTED_REGIONS.add(region);
    }

    /**
     * Register a predicate for fluids that invert gravity.
     */
    public static void addInvertedFluid(Predicate<class_3610> fluid) {
        INVERTED_FLUIDS.add(fluid);
    }

    public static void addLoadListener(Consumer<class_1297> listener) {
        LOAD_LISTENERS.add(listener);
    }

    public static void addCameraRollSource(CameraRollSource source) {
        CAMERA_ROLL_SOURCES.add(source);
    }

    /**
     * Stops at the first matching predicate, in registration order. With nothing registered, no
     * entity is in an inverted region.
     */
    public static boolean isInInvertedRegion(class_1297 entity) {
        for (Predicate<class_1297> region : INVERTED_REGIONS) {
            if (region.test(entity)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldInvertInRegion(class_1297 entity) {
        // Both conditions must hold. An entity in a region but not already inverted returns false.
        return GravityApi.isGravityInverted(entity) && isInInvertedRegion(entity);
    }

    /**
     * Whether a non-empty fluid state matches any registered inverted-gravity fluid.
     */
    public static boolean isInvertedFluid(class_3610 fluidState) {
        // Empty fluid states are rejected before any predicate runs, so predicates never see them.
        if (fluidState.method_15769()) {
            return false;
        }
        for (Predicate<class_3610> fluid : INVERTED_FLUIDS) {
            if (fluid.test(fluidState)) {
                return true;
            }
        }
        return false;
    }

    public static void onGravityLoaded(class_1297 entity) {
        // Listeners run in registration order. An exception from one propagates and skips the
        // rest.
        for (Consumer<class_1297> listener : LOAD_LISTENERS) {
            listener.accept(entity);
        }
    }

    /**
     * Sum of the camera roll contributions (degrees) from all registered sources.
     */
    public static float cameraRollDegrees(float partialTick) {
        // Contributions are added without clamping. Sources giving 10 and -4 yield 6. With no
        // sources the result is 0, which the renderer treats as no roll.
        float roll = 0.0f;
        for (CameraRollSource source : CAMERA_ROLL_SOURCES) {
            roll += source.rollDegrees(partialTick);
        }
        return roll;
    }

    @FunctionalInterface
    public interface CameraRollSource {
        float rollDegrees(float partialTick);
    }
}
