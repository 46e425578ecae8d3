// Stand-in for Minecraft's RenderSystem, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/** Draw state calls are no-ops: the stand-in client renders nothing. */
public final class RenderSystem {
    public static final int PROJECTION_MATRIX_UBO_SIZE = 64;
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static Matrix4f projection = new Matrix4f();
    private static VertexSorting sorting = VertexSorting.DISTANCE_TO_ORIGIN;

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static Matrix4f getProjectionMatrix() {
        return projection;
    }

    public static VertexSorting getVertexSorting() {
        return sorting;
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting vertexSorting) {
        projection = new Matrix4f(matrix);
        sorting = vertexSorting;
    }

    public static void applyModelViewMatrix() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    public static void disableBlend() {
    }

    public static void disableCull() {
    }

    public static void enableCull() {
    }

    private static ShaderInstance shader;
    private static int shaderTexture;

    public static void setShader(Supplier<ShaderInstance> shader) {
        RenderSystem.shader = shader.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    /**
     * The unit is ignored and one slot serves all units, unlike Minecraft, which keeps a texture
     * per unit.
     */
    public static void setShaderTexture(int unit, int texture) {
        shaderTexture = texture;
    }

    public static int getShaderTexture(int unit) {
        return shaderTexture;
    }

    public static void setShaderFog(com.mojang.blaze3d.buffers.GpuBufferSlice fog) {
    }

    /** Records in the target a draw of a mesh that samples another target's picture, with what that picture holds. */
    public static void recordDraw(com.mojang.blaze3d.pipeline.RenderTarget target, String how, int sampled, com.mojang.blaze3d.vertex.MeshData mesh) {
        com.mojang.blaze3d.pipeline.RenderTarget source = com.mojang.blaze3d.pipeline.RenderTarget.byColorTexture(sampled);
        if (source != null) {
            target.record(how + " drew " + mesh.vertices() + " vertices of " + source.label() + ": " + String.join(", ", source.drawn()));
        }
    }
}
