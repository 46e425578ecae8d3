// Stand-in for Sodium's UniformBufferManager, which Maven Central does not serve: only the members this project calls.
package net.caffeinemc.mods.sodium.client.render.chunk;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class UniformBufferManager {
    private GpuBufferSlice uniformData;
    private boolean hasUpdatedThisFrame;
}
