/*
 * Exposes ViewArea's getRenderChunkAt method so other code can fetch the render chunk for a block
 * position.
 */
package com.eltelio.anthology.mixins.portal.client;

import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin applies this interface to ViewArea, so a ViewArea instance can be cast to it.
 */
@Mixin(ViewArea.class)
public interface ViewAreaPortalInvoker
{
    /**
     * The call forwards the position to the target method and returns its result.
     */
    @Invoker("getRenderChunkAt")
    ChunkRenderDispatcher.RenderChunk anthology$getRenderChunkAt(BlockPos pos);
}
