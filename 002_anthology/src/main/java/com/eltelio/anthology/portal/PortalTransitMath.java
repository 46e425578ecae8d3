package com.eltelio.anthology.portal;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityRotationUtil;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The arithmetic of a body passing through a pair of portals. */
public final class PortalTransitMath {
    /** How far in front of the exit plane a carried box is placed. */
    private static final double EXIT_CLEARANCE = 0.01;

    private PortalTransitMath() {
    }

    public static Vec3 transformVector(PortalShape source, PortalShape destination, Vec3 vector) {
        return PortalTransforms.transformVector(source, destination, vector);
    }

    /**
     * The box's centre went from the front to the back through the opening, along its path or
     * along the move it attempted against the portal.
     */
    public static boolean crossesWithBody(PortalShape shape, AABB previousBox, AABB currentBox, Vec3 attemptedWorldMove) {
        Vec3 start = previousBox.getCenter();
        return shape.crosses(start, currentBox.getCenter())
                || attemptedWorldMove.dot(shape.normal()) < 0.0 && shape.crosses(start, start.add(attemptedWorldMove));
    }

    /** Half the box's extent along an axis-aligned unit direction, such as a portal's normal. */
    public static double halfExtentAlong(AABB box, Vec3 direction) {
        return (Math.abs(direction.x) * (box.maxX - box.minX) + Math.abs(direction.y) * (box.maxY - box.minY)
                + Math.abs(direction.z) * (box.maxZ - box.minZ)) / 2.0;
    }

    /** The box carried through: its centre mapped to the exit side, pushed fully in front of the exit plane. */
    public static AABB exitBox(PortalShape source, PortalShape destination, AABB box) {
        Vec3 center = box.getCenter();
        Vec3 exitCenter = destination.center().add(PortalTransforms.transformPosition(source, destination, center.subtract(source.center())));
        Vec3 n = destination.normal();
        double halfExtentAlongNormal = halfExtentAlong(box, n);
        double depth = exitCenter.subtract(destination.center()).dot(n);
        if (depth < halfExtentAlongNormal + EXIT_CLEARANCE) {
            exitCenter = exitCenter.add(n.scale(halfExtentAlongNormal + EXIT_CLEARANCE - depth));
        }
        return box.move(exitCenter.subtract(center));
    }

    /**
     * The velocity turned by the pair. Leaving a floor portal, it rises at least at
     * {@code minFloorExitSpeed}; a positive {@code maxExitSpeed} caps its length (0 means no cap).
     */
    public static Vec3 exitVelocity(PortalShape source, PortalShape destination, Vec3 worldVelocity, double minFloorExitSpeed, double maxExitSpeed) {
        Vec3 velocity = transformVector(source, destination, worldVelocity);
        Vec3 n = destination.normal();
        if (n.y > 0.5) {
            double outward = velocity.dot(n);
            if (outward < minFloorExitSpeed) {
                velocity = velocity.add(n.scale(minFloorExitSpeed - outward));
            }
        }
        if (maxExitSpeed > 0.0 && velocity.length() > maxExitSpeed) {
            velocity = velocity.scale(maxExitSpeed / velocity.length());
        }
        return velocity;
    }

    public static Vec3 feetPosition(AABB box) {
        return new Vec3((box.minX + box.maxX) / 2.0, box.minY, (box.minZ + box.maxZ) / 2.0);
    }

    /** The position whose box is this one: the feet, or the top for an entity hanging inverted. */
    public static Vec3 entityPosition(AABB box, Entity entity) {
        return GravityApi.isGravityInverted(entity) ? new Vec3((box.minX + box.maxX) / 2.0, box.maxY, (box.minZ + box.maxZ) / 2.0) : feetPosition(box);
    }

    public static Vec3 entityVelocityToWorld(Entity entity, Vec3 velocity) {
        return GravityRotationUtil.vecPlayerToWorld(velocity, GravityApi.getGravityDirection(entity));
    }

    public static Vec3 entityVelocityFromWorld(Entity entity, Vec3 velocity) {
        return GravityRotationUtil.vecWorldToPlayer(velocity, GravityApi.getGravityDirection(entity));
    }

    /** A body still moving with its gravity keeps falling; any other exit starts its fall anew. */
    public static float exitFallDistance(float current, Vec3 worldMotion, Entity entity) {
        double alongGravity = GravityApi.isGravityInverted(entity) ? worldMotion.y : -worldMotion.y;
        return alongGravity > 0.0 ? current : 0.0F;
    }
}
