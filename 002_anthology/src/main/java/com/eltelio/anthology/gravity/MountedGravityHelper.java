package com.eltelio.anthology.gravity;

import com.eltelio.anthology.effect.AnthologyEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * A riding stack (its root vehicle and every passenger) shares one gravity: while any member has
 * the inverted effect, all are forced UP; once none has, the gravity the effect forced is cleared.
 */
public final class MountedGravityHelper {
    private static final GravityTransition EFFECT_TRANSITION = new GravityTransition(12);

    private MountedGravityHelper() {
    }

    public static void syncConnectedStack(Entity entity) {
        if (entity.level().isClientSide()) {
            return;
        }
        Entity root = entity.getRootVehicle();
        List<Entity> stack = new ArrayList<>();
        stack.add(root);
        root.getIndirectPassengers().forEach(stack::add);
        boolean inverted = stack.stream().anyMatch(MountedGravityHelper::hasInvertedEffect);
        for (Entity member : stack) {
            GravityAccess access = (GravityAccess) member;
            // A vex never takes gravity from the effect, as InvertedMobEffect rules.
            if (inverted && member.getType() != EntityType.VEX) {
                if (!(GravityApi.getGravityDirection(member) == GravityDirection.UP && GravityApi.isGravityForced(member))) {
                    GravityApi.setForcedGravityDirection(member, GravityDirection.UP, EFFECT_TRANSITION);
                }
                access.anthology$setEffectGravityManaged(true);
            } else if (access.anthology$isEffectGravityManaged()) {
                access.anthology$setEffectGravityManaged(false);
                GravityApi.clearForcedGravity(member);
            }
        }
    }

    /** Re-evaluates both sides after a rider has left its vehicle. */
    public static void syncSeparatedStacks(Entity formerVehicle, Entity rider) {
        syncConnectedStack(formerVehicle);
        syncConnectedStack(rider);
    }

    private static boolean hasInvertedEffect(Entity entity) {
        return entity instanceof LivingEntity living && living.hasEffect(AnthologyEffects.inverted());
    }
}
