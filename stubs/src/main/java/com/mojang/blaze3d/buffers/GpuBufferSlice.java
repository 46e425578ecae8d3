// Stand-in for Minecraft's GpuBufferSlice, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer, long offset, int length) {
}
