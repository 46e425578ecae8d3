// Stand-in for Minecraft's BufferUploader, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Minecraft;

public final class BufferUploader {
    private BufferUploader() {
    }

    /** Draws with the shader set, into the main target; a shader whose vertices carry texture coordinates samples the bound texture. */
    public static void drawWithShader(MeshData mesh) {
        boolean samples = RenderSystem.getShader().format() == DefaultVertexFormat.POSITION_TEX;
        RenderSystem.recordDraw(Minecraft.getInstance().getMainRenderTarget(), "shader " + RenderSystem.getShader().name(),
                samples ? RenderSystem.getShaderTexture(0) : 0, mesh);
    }
}
