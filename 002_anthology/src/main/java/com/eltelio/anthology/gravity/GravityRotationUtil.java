package com.eltelio.anthology.gravity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Turns vectors between an entity's gravity frame and the world. UP is a half turn about the Z
 * axis, so it is its own inverse.
 */
public final class GravityRotationUtil {
    private GravityRotationUtil() {
    }

    public static Vec3 vecPlayerToWorld(double x, double y, double z, GravityDirection direction) {
        return direction.isInverted() ? new Vec3(-x, -y, z) : new Vec3(x, y, z);
    }

    public static Vec3 vecPlayerToWorld(Vec3 vec, GravityDirection direction) {
        return vecPlayerToWorld(vec.x, vec.y, vec.z, direction);
    }

    public static Vec3 vecWorldToPlayer(Vec3 vec, GravityDirection direction) {
        return vecPlayerToWorld(vec, direction);
    }

    /** Turns the box about the origin. */
    public static AABB boxPlayerToWorld(AABB box, GravityDirection direction) {
        Vec3 min = vecPlayerToWorld(box.minX, box.minY, box.minZ, direction);
        Vec3 max = vecPlayerToWorld(box.maxX, box.maxY, box.maxZ, direction);
        return new AABB(min.x, min.y, min.z, max.x, max.y, max.z);
    }

    public static Vec3 getEyeOffset(Entity entity, float eyeHeight) {
        return vecPlayerToWorld(0.0, eyeHeight, 0.0, GravityApi.getGravityDirection(entity));
    }

    /** The eye offset turned part way about the Z axis as the flip progresses. */
    public static Vec3 getEyeOffset(Entity entity, float eyeHeight, float partialTick) {
        double angle = Math.PI * GravityApi.getGravityFlipProgress(entity, partialTick);
        return new Vec3(-eyeHeight * Math.sin(angle), eyeHeight * Math.cos(angle), 0.0);
    }

    /** The block under the entity's feet in its own frame: above it when inverted. */
    public static BlockPos getSupportingBlockPos(Entity entity, float offset) {
        return BlockPos.containing(entity.position().add(vecPlayerToWorld(0.0, -offset, 0.0, GravityApi.getGravityDirection(entity))));
    }
}
