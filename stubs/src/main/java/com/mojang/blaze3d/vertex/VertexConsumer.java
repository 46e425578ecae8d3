// Stand-in for Minecraft's VertexConsumer, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.vertex.PoseStack.Pose;

/** Takes vertices and draws nothing: the stand-in client has no screen. */
public interface VertexConsumer {
    VertexConsumer addVertex(Pose pose, float x, float y, float z);

    VertexConsumer setColor(int color);

    VertexConsumer setUv(float u, float v);
}
