// Stand-in for Minecraft's Std140Builder, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import org.joml.Matrix4fc;
import org.joml.Vector4fc;
import org.lwjgl.system.MemoryStack;

public final class Std140Builder {
    private final ByteBuffer buffer;

    private Std140Builder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static Std140Builder onStack(MemoryStack stack, int size) {
        return new Std140Builder(stack.malloc(size));
    }

    /**
     * No padding to 16 bytes here, unlike Minecraft's builder, which aligns mat4 and vec4 values
     * first.
     */
    public Std140Builder putMat4f(Matrix4fc matrix) {
        matrix.get(buffer.position(), buffer);
        buffer.position(buffer.position() + 64);
        return this;
    }

    public Std140Builder putVec4(Vector4fc vector) {
        vector.get(buffer.position(), buffer);
        buffer.position(buffer.position() + 16);
        return this;
    }

    public Std140Builder putFloat(float value) {
        buffer.putFloat(value);
        return this;
    }

    public ByteBuffer get() {
        return buffer.flip();
    }
}
