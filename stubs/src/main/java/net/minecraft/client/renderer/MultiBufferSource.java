// Stand-in for Minecraft's MultiBufferSource, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
