// Stand-in for Minecraft's CommandEncoder, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import java.nio.ByteBuffer;

public class CommandEncoder {
    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
    }

    public RenderPass createRenderPass(java.util.function.Supplier<String> label, com.mojang.blaze3d.pipeline.RenderTarget target) {
        return new RenderPass(target);
    }
}
