// Stand-in for Minecraft's BufferBuilder, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
    private int vertices;

    public BufferBuilder addVertex(float x, float y, float z) {
        vertices++;
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new MeshData(vertices);
    }
}
