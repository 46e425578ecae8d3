package com.eltelio.anthology.gravity;

import net.minecraft.class_243;

public final class ProjectileLaunchGravity {
    private ProjectileLaunchGravity() {
    }

    /**
     * Rotates a shooter-local launch vector into world space for the given gravity direction.
     */
    public static class_243 toWorld(class_243 launchDirection, GravityDirection gravityDirection) {
        // The direction passed must be the gravity of the shooter's frame; a different direction
        // rotates the launch off its intended axis.
        return GravityRotationUtil.vecPlayerToWorld(launchDirection, gravityDirection);
    }
}
