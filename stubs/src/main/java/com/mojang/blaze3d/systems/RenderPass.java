// Stand-in for Minecraft's RenderPass, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.MeshData;

/** A pass drawing into one target with a pipeline; a draw records the pipeline and the texture it samples. */
public class RenderPass implements AutoCloseable {
    private final RenderTarget target;
    private RenderPipeline pipeline;
    private int sampled;

    RenderPass(RenderTarget target) {
        this.target = target;
    }

    public void setPipeline(RenderPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBufferSlice slice) {
    }

    public void bindSampler(String name, int texture) {
        sampled = texture;
    }

    public void draw(MeshData mesh) {
        RenderSystem.recordDraw(target, "pipeline " + pipeline.location(), sampled, mesh);
    }

    @Override
    public void close() {
    }
}
