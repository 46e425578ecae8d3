/*
 * Adds a gravity rotation field to every EntityRenderState and implements GravityRenderState over
 * it, so code holding a render state can store a rotation and read it back later.
 */
package com.eltelio.anthology.mixins.gravity.client;

import com.eltelio.anthology.gravity.client.GravityRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateGravityMixin implements GravityRenderState {
    @Unique
    private Quaternionf anthology$gravityRotation;

    @Override
    public Quaternionf anthology$getGravityRotation() {
        return this.anthology$gravityRotation;
    }

    @Override
    public void anthology$setGravityRotation(Quaternionf gravityRotation) {
        this.anthology$gravityRotation = gravityRotation;
    }
}
