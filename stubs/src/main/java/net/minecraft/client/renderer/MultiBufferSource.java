// Stand-in for Minecraft's MultiBufferSource, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** The frame's buffers: vertices given to them are only counted, as the stand-in client has no screen. */
    class BufferSource implements MultiBufferSource {
        private int vertices;
        private final VertexConsumer counter = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices++;
                return this;
            }

            @Override
            public VertexConsumer setColor(int color) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }
        };

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return counter;
        }

        public int vertices() {
            return vertices;
        }

        /** Draws what was given, which here lets it go. */
        public void endBatch() {
            vertices = 0;
        }
    }
}
