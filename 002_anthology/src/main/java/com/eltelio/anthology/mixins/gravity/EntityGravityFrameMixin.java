/*
 * Mixin hooks on the target entity class redirect position, box, direction and collision queries
 * through the gravity helpers whenever GravityApi reports inverted gravity for that entity. Each
 * hook reads the direction first and, if it is not inverted, returns early or calls the wrapped
 * operation unchanged, so normal entities keep the vanilla result. Inverted entities get values
 * built in their own frame and rotated into world space with GravityRotationUtil. The interpolated
 * eye position is the one hook keyed on flip progress instead, so it also applies partway through
 * a flip.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityGravityFrameMixin {

    /**
     * Shadowed so the above-world check can call the target's own method_5825 directly instead of
     * repeating its body.
     */
    @Shadow
    protected abstract void method_5825();

    /**
     * Rotates the bounding box of an entity with inverted gravity from its own frame into world space.
     */
    @Inject(method = "makeBoundingBox", at = @At("RETURN"), cancellable = true)
    private void anthology$rotateBoundingBox(CallbackInfoReturnable<class_238> cir) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        // Returning here without setReturnValue keeps the box that makeBoundingBox already built.
        if (!direction.isInverted()) return;

        class_243 pos = self.method_19538();
        // Move the box into the entity's local frame, centered on its position.
        class_238 playerBox = cir.getReturnValue().method_997(pos.method_1021(-1.0));
        // Shift the box down by a tiny epsilon before rotating it.
        playerBox = playerBox.method_989(0.0, -1e-06, 0.0);
        // After rotation the box is moved back by the same pos it was shifted by, so the result is
        // placed at the entity's position again.
        cir.setReturnValue(GravityRotationUtil.boxPlayerToWorld(playerBox, direction).method_997(pos));
    }

    /**
     * Returns the eye Y of an entity with inverted gravity, using the rotated eye offset.
     */
    @Inject(
            method = "getEyeY",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixEyeY(CallbackInfoReturnable<Double> cir) {
        class_1297 self = (class_1297) (Object) this;
        // HEAD injection with a return value set means the vanilla getEyeY body does not run for
        // inverted entities.
        if (!GravityApi.isGravityInverted(self)) return;
        // Only the Y component of position plus the rotated eye offset is returned, so it agrees
        // with the full eye position computed by anthology$fixEyePosition.
        cir.setReturnValue(self.method_19538().method_1019(GravityRotationUtil.getEyeOffset(self, self.method_5751())).field_1351);
    }

    /**
     * Returns the Y at the given fraction of the entity's height, measured along the rotated up axis.
     */
    @Inject(
            method = "getY(D)D",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixScaledY(double scale, CallbackInfoReturnable<Double> cir) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        if (!direction.isInverted()) return;
        // For example, with method_17682 returning 1.8 and scale 0.5, the vector (0, 0.9, 0) is
        // rotated by the direction, added to the position, and its Y is returned.
        cir.setReturnValue(self.method_19538().method_1019(GravityRotationUtil.vecPlayerToWorld(0.0, self.method_17682() * scale, 0.0, direction)).field_1351);
    }

    /**
     * Replaces the non-interpolated eye position with the position plus the rotated eye offset
     * from getEyeOffset(self, eyeHeight).
     */
    @Inject(
            method = "getEyePosition()Lnet/minecraft/world/phys/Vec3;",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixEyePosition(CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return;
        cir.setReturnValue(self.method_19538().method_1019(GravityRotationUtil.getEyeOffset(self, self.method_5751())));
    }

    @Inject(
            method = "getEyePosition(F)Lnet/minecraft/world/phys/Vec3;",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixEyePositionInterpolated(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        // Uses the flip progress rather than isInverted, so any progress above zero, including a
        // partial flip, takes this path.
        float progress = GravityApi.getGravityFlipProgress(self, tickDelta);
        if (progress <= 0) return;
        // Passing tickDelta to both method_30950 and the three-argument getEyeOffset keeps the
        // base position and the offset taken at the same partial tick.
        cir.setReturnValue(self.method_30950(tickDelta).method_1019(GravityRotationUtil.getEyeOffset(self, self.method_5751(), tickDelta)));
    }

    /**
     * Rotate view vector by {@link GravityDirection} from the entity's frame into world space.
     */
    @Inject(
            method = "getViewVector",
            at = @At("RETURN"), cancellable = true
    )
    private void anthology$rotateViewVector(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        if (!direction.isInverted()) return;
        // The vanilla result is treated as a vector in the entity's frame and rotated; upright
        // entities keep it as computed.
        cir.setReturnValue(GravityRotationUtil.vecPlayerToWorld(cir.getReturnValue(), direction));
    }

    /**
     * Rotate up vector by {@link GravityDirection} from the entity's frame into world space.
     */
    @Inject(
            method = "getUpVector",
            at = @At("RETURN"), cancellable = true
    )
    private void anthology$rotateUpVector(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        if (!direction.isInverted()) return;
        // Same rotation as the view vector, applied to the vanilla up vector after it is computed.
        cir.setReturnValue(GravityRotationUtil.vecPlayerToWorld(cir.getReturnValue(), direction));
    }

    /**
     * Rotate forward vector by {@link GravityDirection} from the entity's frame into world space.
     */
    @Inject(
            method = "getForward",
            at = @At("RETURN"), cancellable = true
    )
    private void anthology$rotateForwardVector(CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        if (!direction.isInverted()) return;
        // Same rotation again for the forward vector, which takes no tickDelta.
        cir.setReturnValue(GravityRotationUtil.vecPlayerToWorld(cir.getReturnValue(), direction));
    }

    @Inject(
            method = "getOnPos(F)Lnet/minecraft/core/BlockPos;",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixSupportingBlockPos(float offset, CallbackInfoReturnable<class_2338> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return;
        // GravityRotationUtil.getSupportingBlockPos supplies the whole result, so the vanilla
        // getOnPos body is skipped for inverted entities.
        cir.setReturnValue(GravityRotationUtil.getSupportingBlockPos(self, offset));
    }

    @Inject(
            method = "getBlockPosBelowThatAffectsMyMovement",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixVelocityAffectingPos(CallbackInfoReturnable<class_2338> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return;
        // The block position is taken 0.5000001 along world +Y from the entity position, instead
        // of the vanilla lookup below the entity.
        cir.setReturnValue(class_2338.method_49638(self.method_19538().method_1031(0, 0.5000001, 0)));
    }

    @Inject(
            method = "getOnPosLegacy",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixLandingPos(CallbackInfoReturnable<class_2338> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return;
        // The landing position uses the same upward offset constant as the sprint particle block
        // lookup further down.
        cir.setReturnValue(class_2338.method_49638(self.method_19538().method_1031(0, 0.20000000298023224, 0)));
    }

    /**
     * Wraps only the first AABB.ofSize call in isInWall; other calls in that method are left as
     * they are.
     */
    @WrapOperation(method = "isInWall", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/AABB;ofSize(Lnet/minecraft/world/phys/Vec3;DDD)Lnet/minecraft/world/phys/AABB;", ordinal = 0))
    private class_238 anthology$fixIsInWallAABB(class_243 pos, double sizeX, double sizeY, double sizeZ, Operation<class_238> original) {
        GravityDirection direction = GravityApi.getGravityDirection((class_1297) (Object) this);
        if (!direction.isInverted()) {
            return original.call(pos, sizeX, sizeY, sizeZ);
        }
        // The three sizes are taken as a vector in the entity's frame and rotated, so each world
        // axis receives the size that belongs to it after the rotation.
        class_243 rotatedSize = GravityRotationUtil.vecPlayerToWorld(new class_243(sizeX, sizeY, sizeZ), direction);
        return original.call(pos, rotatedSize.field_1352, rotatedSize.field_1351, rotatedSize.field_1350);
    }

    @WrapOperation(method = "isFree(DDD)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/AABB;move(DDD)Lnet/minecraft/world/phys/AABB;", ordinal = 0))
    private class_238 anthology$fixIsFreeMoveAABB(class_238 instance, double x, double y, double z, Operation<class_238> original) {
        GravityDirection direction = GravityApi.getGravityDirection((class_1297) (Object) this);
        if (!direction.isInverted()) {
            return original.call(instance, x, y, z);
        }
        // The move offset passed by isFree is rotated into world space before the box is moved, so
        // the free-space test is made along the entity's own axes.
        class_243 realOffset = GravityRotationUtil.vecPlayerToWorld(new class_243(x, y, z), direction);
        return original.call(instance, realOffset.field_1352, realOffset.field_1351, realOffset.field_1350);
    }

    /**
     * Replaces the first double local stored in updateFluidOnEyes with the Y of method_33571 for
     * inverted entities.
     */
    @ModifyVariable(method = "updateFluidOnEyes", at = @At("STORE"), ordinal = 0)
    private double anthology$fixFluidEyeY(double eyeY) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return eyeY;
        return self.method_33571().method_10214();
    }

    /**
     * Changes the first block-position local stored in the same method, computed from the same
     * method_33571 vector, so the fluid block and the eye height both come from one point.
     */
    @ModifyVariable(method = "updateFluidOnEyes", at = @At("STORE"), ordinal = 0)
    private class_2338 anthology$fixFluidEyeBlockPos(class_2338 base) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return base;
        return class_2338.method_49638(self.method_33571());
    }

    @Inject(
            method = "spawnSprintParticle",
            at = @At("HEAD"), cancellable = true
    )
    private void anthology$fixSprintParticle(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        GravityDirection direction = GravityApi.getGravityDirection(self);
        if (!direction.isInverted()) return;
        // Cancelled before any checks, so an inverted entity never runs the vanilla particle code
        // even when no particle is spawned below.
        ci.cancel();
        // The block sampled for the particle is found by moving up from the entity position, not
        // down.
        class_243 ceilPos = self.method_19538().method_1031(0, 0.20000000298023224, 0);
        class_2338 blockPos = class_2338.method_49638(ceilPos);
        class_2680 blockState = self.method_37908().method_8320(blockPos);
        // Only blocks whose render type is not field_11455 spawn a particle.
        if (blockState.method_26217() != class_2464.field_11455) {
            double w = self.method_17681();
            // The random x and z offsets, each (r - 0.5) * w, and the 0.1 lift are added in world
            // axes and are not rotated.
            class_243 particlePos = self.method_19538()
                    .method_1031((self.method_59922().method_43058() - 0.5) * w, 0.1, (self.method_59922().method_43058() - 0.5) * w);
            class_243 dm = self.method_18798();
            // Velocity is built in the entity frame: horizontal motion times -4 and a fixed 1.5
            // on the up axis, then rotated into world space.
            class_243 particleVel = GravityRotationUtil.vecPlayerToWorld(new class_243(dm.field_1352 * -4, 1.5, dm.field_1350 * -4), direction);
            self.method_37908().method_8406(
                    new class_2388(class_2398.field_11217, blockState),
                    particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                    particleVel.field_1352, particleVel.field_1351, particleVel.field_1350
            );
        }
    }

    /**
     * For entities with inverted gravity, the out-of-world check is done above the top of the world
     * instead of below the bottom.
     */
    @Inject(method = "checkBelowWorld", at = @At(value = "HEAD"), cancellable = true)
    private void anthology$checkAboveWorldForInverted(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(self)) return;
        // When the entity is not past method_31600() + 256, the callback is not cancelled and the
        // vanilla checkBelowWorld still runs after this hook.
        if (self.method_23318() > self.method_37908().method_31600() + 256) {
            method_5825();
            ci.cancel();
        }
    }

    @Inject(method = "push(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
    private void anthology$fixEntityPush(class_1297 other, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        boolean selfInverted = GravityApi.isGravityInverted(self);
        boolean otherInverted = GravityApi.isGravityInverted(other);
        // If both entities share the same inversion state the vanilla push handles them.
        if (selfInverted == otherInverted) return;

        // Cancelled before the early returns, so for mixed pairs those returns mean no push at all
        // rather than a vanilla push.
        ci.cancel();

        if (self.method_5794(other)) return;
        if (other.field_5960 || self.field_5960) return;

        class_243 worldDm = other.method_5829().method_1005().method_1020(self.method_5829().method_1005());
        // The centre-to-centre offset is taken in world space and then rotated into self's frame,
        // so dmx and dmz are horizontal relative to self's gravity. Both impulses below are rotated
        // back with self's direction.
        class_243 selfDm = GravityRotationUtil.vecWorldToPlayer(worldDm, GravityApi.getGravityDirection(self));
        double dmx = selfDm.field_1352;

        double dmz = selfDm.field_1350;
        double xzDis = class_3532.method_15391(dmx, dmz);
        // Below this threshold the entities are treated as overlapping at the same spot and
        // neither is pushed.
        if (xzDis >= 0.009999999776482582) {
            xzDis = Math.sqrt(xzDis);
            dmx /= xzDis;
            dmz /= xzDis;
            // The push is capped at 0.05 and shrinks with distance. For example, if xzDis is 4,
            // its root is 2, both components are halved, and pushScale = min(0.5, 1) * 0.05 = 0.025.
            double pushScale = Math.min(1.0 / xzDis, 1) * 0.05;
            dmx *= pushScale;
            dmz *= pushScale;

            // Each side is pushed only when its own method_5782 returns false; the other side is
            // still pushed either way.
            if (!self.method_5782()) {
                self.method_60491(GravityRotationUtil.vecPlayerToWorld(new class_243(-dmx, 0.0, -dmz), GravityApi.getGravityDirection(self)));
            }

            if (!other.method_5782()) {
                // The impulse for other is rotated with self's direction, not other's, so both
                // impulses stay opposite in world space.
                other.method_60491(GravityRotationUtil.vecPlayerToWorld(new class_243(dmx, 0.0, dmz), GravityApi.getGravityDirection(self)));
            }
        }
    }
}
