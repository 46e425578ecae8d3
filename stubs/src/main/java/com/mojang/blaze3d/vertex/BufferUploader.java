// Stand-in for Minecraft's BufferUploader, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
    }
}
