package com.eltelio.anthology.time;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

/**
 * Registration points that other code uses to feed the dilation system without editing anthology.
 */
public final class TimeDilationHooks {

    /** A source of time-dilation rate contributions for an entity. */
    @FunctionalInterface
    public interface RateSource {
        double rate(class_1297 entity);
    }

    /** Decides whether an entity is excluded from a specific device's area. */
    @FunctionalInterface
    public interface FieldExclusion {
        boolean excludes(TimeDilationFieldEntity field, class_1297 entity);
    }

    /**
     * Copy-on-write lists let registrations land while another thread iterates, without
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private static final List<RateSource> RATE_SOURCES = new CopyOnWriteArrayList<>();
    private static final List<Predicate<class_1297>> TRACKED = new CopyOnWriteArrayList<>();
    private static final List<FieldExclusion> FIELD_EXCLUSIONS = new CopyOnWriteArrayList<>();
    private static final List<ToIntFunction<class_1309>> CHRONOSPHERE_LEVELS = new CopyOnWriteArrayList<>();

    private TimeDilationHooks() {
    }

    /** Registers a rate source. */
    public static void addRateSource(RateSource source) {
        // Duplicates are not filtered, so registering the same source twice makes it contribute
        // twice.
        RATE_SOURCES.add(source);
    }

    /** An entity matching any tracked predicate counts as tracked. */
    public static void addTrackedPredicate(Predicate<class_1297> predicate) {
        TRACKED.add(predicate);
    }

    /** Excludes an entity from a specific device's area. */
    public static void addFieldExclusion(FieldExclusion exclusion) {
        FIELD_EXCLUSIONS.add(exclusion);
    }

    /** Registers a source of chronosphere levels. */
    public static void addChronosphereLevelSource(ToIntFunction<class_1309> source) {
        CHRONOSPHERE_LEVELS.add(source);
    }

    /**
     * This is the live list, not a copy, so anything added here is seen by every later caller.
     */
    public static List<RateSource> rateSources() {
        return RATE_SOURCES;
    }

    /**
     * Stops at the first matching predicate; with nothing registered no entity counts as tracked.
     */
    public static boolean isTracked(class_1297 entity) {
        for (Predicate<class_1297> predicate : TRACKED) {
            if (predicate.test(entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first exclusion that matches; with none registered, no entity is excluded from
     * any field.
     */
    public static boolean isExcluded(TimeDilationFieldEntity field, class_1297 entity) {
        for (FieldExclusion exclusion : FIELD_EXCLUSIONS) {
            if (exclusion.excludes(field, entity)) {
                return true;
            }
        }
        return false;
    }

    /** The strongest chronosphere level affecting the entity, or 0 when none does. */
    public static int chronosphereLevel(class_1309 entity) {
        // Starting at 0 means negative source values are clamped to 0, e.g. sources giving -1 and
        // 3 yield 3, and no sources yield 0.
        int level = 0;
        for (ToIntFunction<class_1309> source : CHRONOSPHERE_LEVELS) {
            level = Math.max(level, source.applyAsInt(entity));
        }
        return level;
    }
}
