/*
 * Mob effect that holds an affected entity's gravity forced upward while it lasts, except for one
 * entity type whose forced gravity it clears instead.
 */
package com.eltelio.anthology.effect;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.gravity.GravityTransition;

import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public final class InvertedMobEffect extends class_1291 {
    private static final GravityTransition EFFECT_TRANSITION = new GravityTransition(12);

    public InvertedMobEffect() {
        super(class_4081.field_18272, 0x8B0000);
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        // For this entity type the server clears any forced gravity, and the effect does nothing
        // else.
        if (entity.method_5864() == class_1299.field_6059) {
            if (!entity.method_37908().method_8608()) {
                GravityApi.clearForcedGravity(entity);
            }
            return true;
        }

        if (!entity.method_37908().method_8608()) {
            boolean alreadyStableForcedUp = GravityApi.getGravityDirection(entity) == GravityDirection.UP
                    && GravityApi.isGravityForced(entity);
            // Skipping an entity already forced up keeps setForcedGravityDirection from restarting
            // on each call.
            if (!alreadyStableForcedUp) {
                GravityApi.setForcedGravityDirection(entity, GravityDirection.UP, EFFECT_TRANSITION);
            }
        } else if (!GravityApi.isGravityInverted(entity)) {
            GravityApi.applySyncedState(entity, GravityDirection.UP, GravityDirection.UP, true, 0, 0);
        }

        return true;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }
}
