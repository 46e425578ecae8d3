/*
 * Hands out pooled uniform data for portal view rendering: projection and fog GPU buffers, plus
 * GlobalSettingsUniform objects. Each pool has its own cursor. Every call takes the next slot and
 * grows the pool when the cursor passes its end, so slices handed out earlier in the same frame
 * are not overwritten. beginFrame rewinds the cursors so the next frame reuses the same slots.
 * Without it, the pools keep growing. clear closes every pooled resource and empties the pools.
 */
package com.eltelio.anthology.portal.client;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GlobalSettingsUniform;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4fc;
import org.lwjgl.system.MemoryStack;

/**
 * Pools of uniform buffers used for portal view rendering. The cursors are reset every frame so the
 * pooled slots get reused instead of reallocated.
 */
public final class PortalViewUniforms {
    private static final List<GpuBuffer> PROJECTIONS = new ArrayList<>();
    private static final List<GpuBuffer> FOGS = new ArrayList<>();
    private static final List<GlobalSettingsUniform> GLOBALS = new ArrayList<>();
    private static int projectionCursor;
    private static int fogCursor;
    private static int globalsCursor;

    private PortalViewUniforms() {
    }

    /**
     * Call this before the frame's first projection, fog or globals call. Slots used in the
     * previous frame are then written over.
     */
    public static void beginFrame() {
        projectionCursor = 0;
        fogCursor = 0;
        globalsCursor = 0;
    }

    /**
     * For example, the third call in a frame uses index 2 and creates buffers 0 to 2 if the pool
     * is shorter than that.
     */
    public static GpuBufferSlice projection(Matrix4fc matrix) {
        GpuBuffer buffer = next(PROJECTIONS, projectionCursor++, RenderSystem.PROJECTION_MATRIX_UBO_SIZE, "projection");
        try (MemoryStack stack = MemoryStack.stackPush()) {
            ByteBuffer data = Std140Builder.onStack(stack, RenderSystem.PROJECTION_MATRIX_UBO_SIZE)
                    .putMat4f(matrix).get();
            RenderSystem.getDevice().createCommandEncoder().writeToBuffer(buffer.slice(), data);
        }
        return buffer.slice(0L, RenderSystem.PROJECTION_MATRIX_UBO_SIZE);
    }

    static GpuBufferSlice fog(FogData fog) {
        GpuBuffer buffer = next(FOGS, fogCursor++, FogRenderer.FOG_UBO_SIZE, "fog");
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // The write order follows the std140 fog block: one vec4 color, then six floats.
            // Reordering these calls would misplace the fields.
            ByteBuffer data = Std140Builder.onStack(stack, FogRenderer.FOG_UBO_SIZE)
                    .putVec4(fog.color)
                    .putFloat(fog.environmentalStart)
                    .putFloat(fog.environmentalEnd)
                    .putFloat(fog.renderDistanceStart)
                    .putFloat(fog.renderDistanceEnd)
                    .putFloat(fog.skyEnd)
                    .putFloat(fog.cloudEnd)
                    .get();
            RenderSystem.getDevice().createCommandEncoder().writeToBuffer(buffer.slice(), data);
        }
        return buffer.slice(0L, FogRenderer.FOG_UBO_SIZE);
    }

    static void globals(int width, int height, double glintAlpha, long gameTime, DeltaTracker deltaTracker,
            int menuBlurRadius, Vec3 cameraPos, boolean useRgss) {
        // The globals pool grows one object at a time until the cursor index exists, in the same
        // way next grows the buffer pools.
        while (GLOBALS.size() <= globalsCursor) {
            GLOBALS.add(new GlobalSettingsUniform());
        }
        GLOBALS.get(globalsCursor++).update(width, height, glintAlpha, gameTime, deltaTracker, menuBlurRadius,
                cameraPos, useRgss);
    }

    /**
     * After clear, the pools refill lazily on later calls. Calling beginFrame leaves the cursors
     * at zero, in step with the empty lists.
     */
    static void clear() {
        for (GpuBuffer buffer : PROJECTIONS) {
            buffer.close();
        }
        for (GpuBuffer buffer : FOGS) {
            buffer.close();
        }
        for (GlobalSettingsUniform uniform : GLOBALS) {
            uniform.close();
        }
        PROJECTIONS.clear();
        FOGS.clear();
        GLOBALS.clear();
        beginFrame();
    }

    /**
     * A pooled buffer is reused only at the size it was created with, so each pool must always be
     * asked for the same size.
     */
    private static GpuBuffer next(List<GpuBuffer> pool, int index, int size, String name) {
        while (pool.size() <= index) {
            // usage flags: uniform buffer that can be written to
            pool.add(RenderSystem.getDevice().createBuffer(() -> "Portal gun " + name + " UBO", 136, size));
        }
        return pool.get(index);
    }
}
