/*
 * Replaces the baked model argument of the item renderer's render method at its start. When the
 * stack has a registered gui model and the display context is one of three specific contexts, the
 * model is fetched by identifier from the client's baked model manager. Otherwise the incoming
 * model passes through unchanged.
 */
package com.eltelio.portalgun.fabric.mixin.client;

import com.eltelio.portalgun.fabric.client.SeparateLargeItemModels;
import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_918.class)
public abstract class SeparateLargeItemModelsMixin {

    /**
     * Swaps in the item's "_gui" model for GUI, ground and fixed renders.
     */
    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_1087 portalgun$selectGuiModel(class_1087 original, @Local(argsOnly = true) class_1799 stack, @Local(argsOnly = true) class_811 displayContext) {
        // A null result means the item has no gui model entry.
        class_2960 guiModel = SeparateLargeItemModels.modelFor(stack);
        // Both conditions must hold; an item with a gui model still keeps its normal model in any
        // other context.
        if (guiModel != null && isGuiContext(displayContext)) {
            return ((FabricBakedModelManager) class_310.method_1551().method_1554()).getModel(guiModel);
        }
        return original;
    }

    /**
     * Only these three context constants select the gui model.
     */
    private static boolean isGuiContext(class_811 displayContext) {
        return displayContext == class_811.field_4317
                || displayContext == class_811.field_4318
                || displayContext == class_811.field_4319;
    }
}
