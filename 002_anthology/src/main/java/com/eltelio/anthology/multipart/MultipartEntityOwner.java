package com.eltelio.anthology.multipart;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Implemented by an entity that is made of parts. It declares its layout and keeps the parts;
 * hits and interactions on a part come back to it.
 */
public interface MultipartEntityOwner {
    MultipartLayout anthology$getMultipartLayout();

    @Nullable
    Entity[] anthology$getMultipartParts();

    void anthology$setMultipartParts(@Nullable Entity[] parts);

    /** Receives a hit on a part, already scaled by the part's damage multiplier. */
    boolean anthology$hurtMultipartPart(Entity part, DamageSource source, float amount);

    InteractionResult anthology$interactMultipartPart(Entity part, Player player, Vec3 vec, InteractionHand hand);

    default Entity[] anthology$createMultipartParts() {
        return MultipartFramework.createMultipartParts(this);
    }

    default void anthology$spawnMultipartParts() {
        MultipartFramework.spawnMultipartParts(this);
    }

    default void anthology$syncMultipartParts() {
        MultipartFramework.syncMultipartParts(this);
    }

    default void anthology$discardMultipartParts() {
        MultipartFramework.discardMultipartParts(this);
    }
}
