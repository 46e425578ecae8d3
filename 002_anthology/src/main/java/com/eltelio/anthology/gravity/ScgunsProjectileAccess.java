package com.eltelio.anthology.gravity;

import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

/**
 * Duck interface for reading ScGuns projectile fields.
 */
public interface ScgunsProjectileAccess {
    /**
     * Nullable: callers must handle a projectile with no shooter recorded.
     */
    @Nullable
    class_1309 anthology$getScgunsShooter();

    double anthology$getScgunsModifiedGravity();
}
