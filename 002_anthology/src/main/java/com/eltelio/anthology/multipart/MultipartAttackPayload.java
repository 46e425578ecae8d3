/*
 * Carries a player's hit on one part of a multipart owner, named by the owner's UUID, the part's
 * index and the damage. The codec writes the UUID as two longs, most significant first, then the
 * index and the damage, 8+8+4+4 = 24 bytes; read must consume them in the same order.
 */
package com.eltelio.anthology.multipart;

import com.eltelio.anthology.Anthology;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** A player's hit on a part of the owner with that UUID. */
public record MultipartAttackPayload(UUID parentId, int partIndex, float damage) implements CustomPacketPayload {
    /**
     * The id path multipart_attack is one the boot test checks for among the registered payloads.
     */
    public static final Type<MultipartAttackPayload> TYPE = new Type<>(Anthology.id("multipart_attack"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MultipartAttackPayload> STREAM_CODEC =
            StreamCodec.ofMember(MultipartAttackPayload::write, MultipartAttackPayload::read);

    private static MultipartAttackPayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant bits, matching write.
        return new MultipartAttackPayload(new UUID(buf.readLong(), buf.readLong()), buf.readInt(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeLong(parentId.getMostSignificantBits());
        buf.writeLong(parentId.getLeastSignificantBits());
        buf.writeInt(partIndex);
        buf.writeFloat(damage);
    }

    @Override
    public Type<MultipartAttackPayload> type() {
        return TYPE;
    }
}
