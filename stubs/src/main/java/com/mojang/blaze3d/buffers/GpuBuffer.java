// Stand-in for Minecraft's GpuBuffer, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.buffers;

/** Holds no GPU memory here: rendering is a no-op in the stand-in client. */
public class GpuBuffer implements AutoCloseable {
    private final int size;

    public GpuBuffer(int size) {
        this.size = size;
    }

    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0L, size);
    }

    public GpuBufferSlice slice(long offset, int length) {
        return new GpuBufferSlice(this, offset, length);
    }

    @Override
    public void close() {
    }
}
