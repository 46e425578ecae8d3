/*
 * Finds the nearest portal that a movement segment from start to end passes through, and maps the
 * entry point and travel direction onto the linked portal. findCrossing gathers the portals near
 * the segment's inflated bounding box and asks intersect for the fraction t where the segment goes
 * from in front of the portal plane to on or behind it, inside the portal's half extents. It keeps
 * the smallest t, then ray-clips the blocks up to just before that point and rejects the crossing
 * if anything solid is in the way. Finally it passes the entry offset and direction through
 * PortalTransforms into the destination portal's frame.
 */
package com.eltelio.anthology.portal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Finds the nearest portal crossed by a movement segment, ignoring crossings that are blocked by
 * block collision before the portal plane.
 */
public final class PortalRaycast {
    /**
     * The exit point is pushed 0.05 along the exit direction so it starts slightly past the
     * destination plane rather than on it.
     */
    private static final double EXIT_OFFSET = 0.05;
    /**
     * The block clip stops 0.1 short of the entry point, so blocks touching the portal plane do
     * not cancel a crossing.
     */
    private static final double BLOCK_TOLERANCE = 0.1;

    private PortalRaycast() {
    }

    /**
     * destination, exit and exitDirection are null when the chosen portal has no usable link,
     * which can happen when requireLinked is false.
     */
    public record Crossing(PortalEntity source, PortalEntity destination, Vec3 entry, Vec3 exit, Vec3 exitDirection,
            double distance) {
        public Vec3 transformDirection(Vec3 direction) {
            return PortalTransforms.transformVector(source.getWorldPortalShape(), destination.getWorldPortalShape(),
                    direction);
        }
    }

    public static Crossing findCrossing(Level level, Vec3 start, Vec3 end, Entity context) {
        return findCrossing(level, start, end, context, true);
    }

    public static Crossing findCrossing(Level level, Vec3 start, Vec3 end, Entity context,
            boolean requireLinked) {
        if (!PortalRegistry.hasAny(level)) {
            return null;
        }
        Vec3 delta = end.subtract(start);
        double length = delta.length();
        if (length < 1.0E-6D) {
            return null;
        }
        PortalEntity bestPortal = null;
        double bestT = Double.MAX_VALUE;
        for (PortalEntity portal : PortalEntity.findPortalsNearBounds(level, new AABB(start, end).inflate(0.5D))) {
            double t = intersect(portal.getWorldPortalShape(), start, end);
            // Because the comparison is strict, the first portal found keeps the hit when two
            // portals share the same t.
            if (t >= 0.0D && t < bestT && (!requireLinked || linkedPortal(level, portal) != null)) {
                bestT = t;
                bestPortal = portal;
            }
        }
        if (bestPortal == null) {
            return null;
        }
        Vec3 direction = delta.scale(1.0D / length);
        Vec3 entry = start.add(delta.scale(bestT));
        double distance = length * bestT;
        // For example, with length 2 and t 0.5 the distance is 1, so blocks are clipped from start
        // to 0.9 along the path. Entries within 0.1 of start skip the block test.
        if (distance > BLOCK_TOLERANCE) {
            Vec3 blockEnd = entry.subtract(direction.scale(BLOCK_TOLERANCE));
            ClipContext clip = context != null
                    ? new ClipContext(start, blockEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, context)
                    : new ClipContext(start, blockEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                            CollisionContext.empty());
            if (level.clip(clip).getType() != HitResult.Type.MISS) {
                return null;
            }
        }
        PortalEntity destination = linkedPortal(level, bestPortal);
        if (destination == null) {
            return new Crossing(bestPortal, null, entry, null, null, distance);
        }

        PortalShape source = bestPortal.getWorldPortalShape();
        PortalShape target = destination.getWorldPortalShape();
        Vec3 exitDirection = PortalTransforms.transformVector(source, target, direction).normalize();
        // The entry's offset from the source center is transformed and re-applied at the
        // destination center.
        Vec3 exit = target.center()
                .add(PortalTransforms.transformPosition(source, target, entry.subtract(source.center())))
                .add(exitDirection.scale(EXIT_OFFSET));
        return new Crossing(bestPortal, destination, entry, exit, exitDirection, distance);
    }

    public static double intersect(PortalShape shape, Vec3 start, Vec3 end) {
        PortalShape.PortalLocalCoords from = shape.localCoords(start);
        PortalShape.PortalLocalCoords to = shape.localCoords(end);
        // Only front-to-back crossings count. For example, depths 0.3 then -0.1 give t = 0.3 / 0.4
        // = 0.75, and the horizontal and vertical positions are interpolated at that t.
        if (from.depth() <= 0.0D || to.depth() > 0.0D) {
            return -1.0D;
        }
        double t = from.depth() / (from.depth() - to.depth());
        double horizontal = from.horizontal() + (to.horizontal() - from.horizontal()) * t;
        double vertical = from.vertical() + (to.vertical() - from.vertical()) * t;
        if (Math.abs(horizontal) > shape.halfWidth() || Math.abs(vertical) > shape.halfHeight()) {
            return -1.0D;
        }
        return t;
    }

    private static PortalEntity linkedPortal(Level level, PortalEntity portal) {
        PortalEntity linked = portal.getLinkedPortal();
        // A link counts only if the linked portal is alive and in the same level.
        return linked != null && linked.isAlive() && linked.level() == level ? linked : null;
    }

}
