/*
 * Moves the spawn point of crossbow projectiles for shooters whose gravity is inverted inside an
 * inverted region. Each of the three wrappers replaces one coordinate read (getX, getEyeY, getZ)
 * inside createProjectile with the matching component of the method_33571 position minus
 * BOLT_OFFSET rotated into world space. When the shooter is outside such a region, or its
 * direction is not inverted, the original getter is called unchanged.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1309;
import net.minecraft.class_1764;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1764.class)
public abstract class CrossbowItemGravityMixin {
    /**
     * Offset along the shooter's local up axis, written as the float 0.15 widened to double.
     */
    private static final double BOLT_OFFSET = 0.15000000596046448;

    /**
     * ordinal = 0 limits the wrap to the first getX call inside createProjectile; later calls keep
     * their original value.
     */
    @WrapOperation(method = "createProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getX()D", ordinal = 0))
    private static double anthology$fixCrossbowSpawnX(class_1309 shooter, Operation<Double> original) {
        if (!anthology$shouldFixProjectileSpawn(shooter)) {
            return original.call(shooter);
        }
        GravityDirection direction = GravityApi.getGravityDirection(shooter);
        if (!direction.isInverted()) {
            return original.call(shooter);
        }
        // Rotating (0, 0.15, 0) by the gravity direction gives a world vector, and subtracting it
        // from the method_33571 position moves the spawn 0.15 along that rotated axis.
        class_243 offset = GravityRotationUtil.vecPlayerToWorld(0.0D, BOLT_OFFSET, 0.0D, direction);
        return shooter.method_33571().method_1020(offset).field_1352;
    }

    @WrapOperation(method = "createProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getEyeY()D", ordinal = 0))
    private static double anthology$fixCrossbowSpawnY(class_1309 shooter, Operation<Double> original) {
        if (!anthology$shouldFixProjectileSpawn(shooter)) {
            return original.call(shooter);
        }
        GravityDirection direction = GravityApi.getGravityDirection(shooter);
        if (!direction.isInverted()) {
            return original.call(shooter);
        }
        class_243 offset = GravityRotationUtil.vecPlayerToWorld(0.0D, BOLT_OFFSET, 0.0D, direction);
        // Unlike X and Z, Y adds BOLT_OFFSET after the subtraction; e.g. a method_33571 Y of 70.0
        // and a rotated offset Y of -0.15 give 70.0 + 0.15 + 0.15 = 70.3.
        return shooter.method_33571().method_1020(offset).field_1351 + BOLT_OFFSET;
    }

    @WrapOperation(method = "createProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getZ()D", ordinal = 0))
    private static double anthology$fixCrossbowSpawnZ(class_1309 shooter, Operation<Double> original) {
        if (!anthology$shouldFixProjectileSpawn(shooter)) {
            return original.call(shooter);
        }
        GravityDirection direction = GravityApi.getGravityDirection(shooter);
        if (!direction.isInverted()) {
            return original.call(shooter);
        }
        class_243 offset = GravityRotationUtil.vecPlayerToWorld(0.0D, BOLT_OFFSET, 0.0D, direction);
        return shooter.method_33571().method_1020(offset).field_1350;
    }

    /**
     * Region check only; each wrapper tests the shooter's gravity direction separately after this
     * passes.
     */
    private static boolean anthology$shouldFixProjectileSpawn(class_1309 shooter) {
        return GravityHooks.shouldInvertInRegion(shooter);
    }
}
