package com.eltelio.anthology.portal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Lets a body move into the surface behind an opening: along the normal of a portal that the body
 * faces and fits through, the wall's collision is taken back.
 */
public final class PortalCollision {
    private PortalCollision() {
    }

    /** The same {@code collided} instance when no portal changes it. */
    public static Vec3 resolveCollision(Entity entity, AABB startBox, Vec3 movement, Vec3 collided) {
        if (movement.equals(collided)) {
            return collided;
        }
        for (PortalEntity portal : PortalEntity.findPortalsNearBounds(entity.level(), startBox.expandTowards(movement).inflate(1.0))) {
            PortalShape shape = portal.getWorldPortalShape();
            Vec3 normal = shape.normal();
            if (movement.dot(normal) >= 0.0 || !portal.getCollisionRemovalAabbForEntity(entity).intersects(startBox) || !fitsThrough(shape, startBox)) {
                continue;
            }
            Vec3 adjusted = new Vec3(normal.x != 0.0 ? movement.x : collided.x, normal.y != 0.0 ? movement.y : collided.y,
                    normal.z != 0.0 ? movement.z : collided.z);
            if (!adjusted.equals(collided)) {
                return adjusted;
            }
        }
        return collided;
    }

    /** The box's extent across the opening lies within the rectangle. */
    private static boolean fitsThrough(PortalShape shape, AABB box) {
        for (int corner = 0; corner < 8; corner++) {
            Vec3 point = new Vec3((corner & 1) == 0 ? box.minX : box.maxX, (corner & 2) == 0 ? box.minY : box.maxY, (corner & 4) == 0 ? box.minZ : box.maxZ);
            PortalShape.PortalLocalCoords local = shape.localCoords(point);
            if (Math.abs(local.horizontal()) > shape.halfWidth() + 1.0E-6 || Math.abs(local.vertical()) > shape.halfHeight() + 1.0E-6) {
                return false;
            }
        }
        return true;
    }
}
