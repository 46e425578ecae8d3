/*
 * Connects a spell mod's summons, beams and dispels to portals and time-dilation fields. init
 * registers summon rate hooks only when the mod's marker class file can be found. Per-thread state
 * links calls. A depth counter marks nested portal-opaque sections, and recordRay keeps one ray's
 * portal crossings until consumeRay takes it, which splitRayVisual can use to cut a beam into one
 * segment per portal leg. setPortalLook parks a world-frame look per entity until applyPortalLook
 * turns it into a rotation at a matching destination. dispelAlongRay dispels the nearest thing a
 * ray hits.
 */
package com.eltelio.anthology.compat.irons_spellbooks;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRaycast;
import com.eltelio.anthology.portal.PortalTransitMath;
import com.eltelio.anthology.time.TimeDilationFieldEntity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class IronsSpellbooksCompat {
    private static final String MARKER = "io/redspace/ironsspellbooks/entity/mobs/IMagicSummon.class";
    private static final double FIELD_SEARCH_RADIUS = 32.0;
    private static final ThreadLocal<Integer> PORTAL_OPAQUE_DEPTH = ThreadLocal.withInitial(() -> 0);
    private static final ThreadLocal<RayPath> LAST_RAY = new ThreadLocal<>();
    // No strong entity refs: consumed explicitly, WeakHashMap covers the rest.
    private static final Map<class_1297, PendingLook> PENDING_LOOKS = new WeakHashMap<>();

    private IronsSpellbooksCompat() {
    }

    public static void init() {
        ClassLoader loader = IronsSpellbooksCompat.class.getClassLoader();
        // Probing for the class file as a resource avoids loading it, so
        // IronsSpellbooksSummonRates, which refers to the mod's interface, is loaded only when
        // that file exists.
        if (loader == null || loader.getResource(MARKER) == null) {
            return;
        }
        IronsSpellbooksSummonRates.register();
    }

    public static boolean isPortalOpaque() {
        return PORTAL_OPAQUE_DEPTH.get() > 0;
    }

    public static void enterPortalOpaque() {
        PORTAL_OPAQUE_DEPTH.set(PORTAL_OPAQUE_DEPTH.get() + 1);
    }

    public static void exitPortalOpaque() {
        // Removing the entry once the count reaches zero also absorbs an unmatched exit, so the
        // count never goes negative.
        int depth = PORTAL_OPAQUE_DEPTH.get() - 1;
        if (depth <= 0) {
            PORTAL_OPAQUE_DEPTH.remove();
        } else {
            PORTAL_OPAQUE_DEPTH.set(depth);
        }
    }

    public static void recordRay(class_243 start, List<PortalRaycast.Crossing> crossings, class_243 end) {
        LAST_RAY.set(new RayPath(start, List.copyOf(crossings), end));
    }

    public static RayPath consumeRay() {
        // Null when nothing was recorded on this thread; removal makes each recorded ray usable
        // only once.
        RayPath path = LAST_RAY.get();
        LAST_RAY.remove();
        return path;
    }

    public static void setPortalLook(class_1297 entity, class_243 destination, class_243 worldLook) {
        PENDING_LOOKS.put(entity, new PendingLook(destination, worldLook));
    }

    public static void clearPortalLook(class_1297 entity) {
        PENDING_LOOKS.remove(entity);
    }

    public static void applyPortalLook(class_1297 entity, class_243 destination) {
        // The entry is removed before the check, so a stored look is dropped even when the
        // destination doesn't match; a match needs a squared distance of at most 1.0E-4, i.e.
        // within 0.01.
        PendingLook pending = PENDING_LOOKS.remove(entity);
        if (pending == null || pending.destination().method_1025(destination) > 1.0E-4) {
            return;
        }

        // Convert the stored world-frame look into the entity's own frame.
        class_243 look = PortalTransitMath.entityVelocityFromWorld(entity, pending.worldLook());
        float yaw = yawOf(look);
        float pitch = pitchOf(look);

        if (entity instanceof class_3222 player) {
            // Players get the new rotation through a teleport request at their current position.
            player.field_13987.method_14363(player.method_23317(), player.method_23318(), player.method_23321(), yaw, pitch);
            return;
        }

        entity.method_36456(yaw);
        entity.method_36457(pitch);
        // Setting the previous-tick rotation to the same values stops a blend from the old facing.
        entity.field_5982 = yaw;
        entity.field_6004 = pitch;
        entity.method_5847(yaw);
        if (entity instanceof class_1309 living) {
            living.method_5636(yaw);
        }
    }

    /**
     * Splits a beam visual into one segment per portal crossing, each built through the
     * visual's public (Level, Vec3 start, Vec3 end, LivingEntity owner) constructor.
     *
     * @return the segments, or null when there is nothing to split or construction fails.
     */
    public static List<class_1297> splitRayVisual(class_1937 level, class_1297 visual, class_1309 caster, RayPath path) {
        if (path == null || path.crossings().isEmpty()) {
            return null;
        }

        try {
            Constructor<? extends class_1297> constructor = visual.getClass()
                    .getConstructor(class_1937.class, class_243.class, class_243.class, class_1309.class);
            // Position a beam built at the origin ends up at, i.e. the constructor's own offset.
            class_243 offset = constructor.newInstance(level, class_243.field_1353, new class_243(0.0, 0.0, 1.0), caster)
                    .method_19538();
            // The probe beam built from the origin is used only for its position, which is the
            // offset its constructor adds. Subtracting that offset recovers the start the visual
            // was built with, and every endpoint below is shifted the same way.
            class_243 start = visual.method_19538().method_1020(offset);

            List<class_1297> segments = new ArrayList<>();
            // The first segment ends at the first portal entry and the loop adds one per crossing,
            // so two crossings give start to entry0, exit0 to entry1 and exit1 to end.
            segments.add(constructor.newInstance(level, start, path.crossings().getFirst().entry().method_1020(offset), caster));
            for (int i = 0; i < path.crossings().size(); i++) {
                PortalRaycast.Crossing crossing = path.crossings().get(i);
                class_243 from = crossing.exit();
                class_243 to = i + 1 < path.crossings().size()
                        ? path.crossings().get(i + 1).entry()
                        : path.end();
                class_1297 segment = constructor.newInstance(level, from.method_1020(offset), to.method_1020(offset), caster);
                // Point each segment along its own direction.
                class_243 direction = to.method_1020(from);
                // Segments shorter than 1.0E-4 keep the constructor's rotation, since a zero
                // direction has no yaw or pitch.
                if (direction.method_1027() > 1.0E-8) {
                    float yaw = yawOf(direction);
                    float pitch = pitchOf(direction);
                    segment.method_36456(yaw);
                    segment.method_36457(pitch);
                    segment.field_5982 = yaw;
                    segment.field_6004 = pitch;
                }
                segments.add(segment);
            }
            return segments;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            return null;
        }
    }

    /**
     * Dispels the nearest dispellable portal, or time field not owned by the caster,
     * that the ray from start to end hits.
     */
    public static void dispelAlongRay(class_1937 level, class_1309 caster, class_243 start, class_243 end) {
        class_243 delta = end.method_1020(start);
        double length = delta.method_1033();
        if (length < 1.0E-6) {
            return;
        }

        double bestDistance = Double.MAX_VALUE;
        Runnable best = null;
        // Portals come from the ray's box grown by 0.5; intersect gives a fraction of the ray,
        // which t * length turns into a distance comparable with sphereEntry.
        for (PortalEntity portal : PortalEntity.findPortalsNearBounds(level, new class_238(start, end).method_1014(0.5))) {
            double t = PortalRaycast.intersect(portal.getWorldPortalShape(), start, end);
            if (t >= 0.0 && portal.canBeDispelled() && t * length < bestDistance) {
                bestDistance = t * length;
                best = portal::dispel;
            }
        }

        class_238 search = new class_238(start, end).method_1014(FIELD_SEARCH_RADIUS);
        for (TimeDilationFieldEntity field : level.method_18467(TimeDilationFieldEntity.class, search)) {
            if (field.method_31481() || !field.canBeDispelled() || field.isOwnedBy(caster)) {
                continue;
            }
            double distance = sphereEntry(start, delta, length, field.method_19538(), field.fieldRadius());
            // Strict comparison lets a portal keep a tie against a field, as portals are checked
            // first.
            if (distance >= 0.0 && distance < bestDistance) {
                bestDistance = distance;
                best = field::dispel;
            }
        }

        if (best != null) {
            best.run();
        }
    }

    /**
     * Returns the distance along the ray at which it first enters the sphere, or -1 for a miss.
     * Example: start (0,0,0), end (10,0,0), center (5,0,0), radius 2 give c = 21, b = -5,
     * discriminant = 4, distance = 5 - 2 = 3.
     */
    private static double sphereEntry(class_243 start, class_243 delta, double length, class_243 center, double radius) {
        class_243 direction = delta.method_1021(1.0 / length);
        class_243 offset = start.method_1020(center);
        double c = offset.method_1027() - radius * radius;
        // A start inside or on the sphere counts as a hit at distance 0.
        if (c <= 0.0) {
            return 0.0;
        }
        double b = offset.method_1026(direction);
        double discriminant = b * b - c;
        // With the start outside, a positive b means the sphere lies behind it, and a negative
        // discriminant means the line misses.
        if (b > 0.0 || discriminant < 0.0) {
            return -1.0;
        }
        double distance = -b - Math.sqrt(discriminant);
        return distance <= length ? distance : -1.0;
    }

    private static float yawOf(class_243 direction) {
        // Degrees from atan2(-x, z): direction (0,0,1) gives 0 and (-1,0,0) gives 90.
        return (float) Math.toDegrees(Math.atan2(-direction.field_1352, direction.field_1350));
    }

    private static float pitchOf(class_243 direction) {
        class_243 normalized = direction.method_1029();
        // Clamping keeps rounding from pushing -y past ±1, where asin would give NaN; straight up
        // (0,1,0) gives -90.
        return (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -normalized.field_1351))));
    }

    private record PendingLook(class_243 destination, class_243 worldLook) {
    }

    public record RayPath(class_243 start, List<PortalRaycast.Crossing> crossings, class_243 end) {
    }
}
