/*
 * Works on the animation each client player gets from Iron's factory, attaching a speed modifier
 * built from that same player.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.time.client.TimeDilationSpeedModifier;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;

import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adds a time dilation speed modifier to the spell animation layer that Iron's animation factory creates for each
 * player.
 */
@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.render.animation.AnimationHelper")
public abstract class IronsSpellbooksPlayerAnimationTimeDilationMixin {
    /**
     * Targets the factory lambda by its exact name and descriptor, and takes the player from the
     * lambda's own arguments.
     */
    @ModifyReturnValue(method = "lambda$initializePlayerAnimationFactory$1(Lnet/minecraft/client/player/AbstractClientPlayer;)Ldev/kosmx/playerAnim/api/layered/IAnimation;",
            at = @At("RETURN"))
    private static IAnimation anthology$dilateSpellAnimations(IAnimation animation,
            @Local(argsOnly = true) class_742 player) {
        // Only ModifierLayer results get the modifier, inserted at index 0 ahead of any existing
        // modifiers; other animation types pass through unchanged.
        if (animation instanceof ModifierLayer<?> layer) layer.addModifier(new TimeDilationSpeedModifier(player), 0);
        return animation;
    }
}
