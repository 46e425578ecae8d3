/*
 * Lets code replace GameRenderer's main render target, where @Mutable allows the setter to assign
 * a final field, and read its fog renderer.
 */
package com.eltelio.anthology.mixins.portal.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.fog.FogRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GameRenderer.class)
public interface GameRendererPortalAccessor {
    @Accessor("mainRenderTarget")
    @Mutable
    void anthology$setMainRenderTarget(RenderTarget renderTarget);

    @Accessor("fogRenderer")
    FogRenderer anthology$getFogRenderer();
}
