// Stand-in for Minecraft's FriendlyByteBuf, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** Here the buffer holds its own bytes: a copy of what the source had to read. */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(ByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }
}
