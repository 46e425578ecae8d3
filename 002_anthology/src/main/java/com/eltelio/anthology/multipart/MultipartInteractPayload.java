/*
 * Carries one player's hand use on one part of a multipart owner. The owner's UUID goes on the
 * wire as two longs, most significant first, followed by the part index and the hand ordinal, all
 * written and read back in that same order.
 */
package com.eltelio.anthology.multipart;

import com.eltelio.anthology.Anthology;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** A player's use of a hand (its ordinal) on a part of the owner with that UUID. */
public record MultipartInteractPayload(UUID parentId, int partIndex, int handId) implements CustomPacketPayload {
    public static final Type<MultipartInteractPayload> TYPE = new Type<>(Anthology.id("multipart_interact"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MultipartInteractPayload> STREAM_CODEC =
            StreamCodec.ofMember(MultipartInteractPayload::write, MultipartInteractPayload::read);

    private static MultipartInteractPayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads run in the order that
        // write() uses; reordering either method breaks the other.
        return new MultipartInteractPayload(new UUID(buf.readLong(), buf.readLong()), buf.readInt(), buf.readInt());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeLong(parentId.getMostSignificantBits());
        buf.writeLong(parentId.getLeastSignificantBits());
        buf.writeInt(partIndex);
        buf.writeInt(handId);
    }

    @Override
    public Type<MultipartInteractPayload> type() {
        return TYPE;
    }
}
