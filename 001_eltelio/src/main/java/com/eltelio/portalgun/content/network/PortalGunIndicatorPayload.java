/*
 * Defines the server's answer to an indicator request. It carries the owner's UUID and whether
 * that owner's blue and orange portals are open. The codec writes 18 bytes: two longs, then two
 * booleans.
 */
package com.eltelio.portalgun.content.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Which portals of a gun owner are open. */
public record PortalGunIndicatorPayload(UUID ownerId, boolean blueOpen, boolean orangeOpen) implements CustomPacketPayload {
    /**
     * The channel id portal_gun:indicator must match on both sides for the payload to be
     * recognised.
     */
    public static final Type<PortalGunIndicatorPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("portal_gun", "indicator"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalGunIndicatorPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalGunIndicatorPayload::write, PortalGunIndicatorPayload::read);

    private static PortalGunIndicatorPayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads happen in write order: high bits,
        // low bits, blue, orange.
        return new PortalGunIndicatorPayload(new UUID(buf.readLong(), buf.readLong()), buf.readBoolean(), buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        // The UUID is written as its most significant long, then its least significant long.
        buf.writeLong(ownerId.getMostSignificantBits());
        buf.writeLong(ownerId.getLeastSignificantBits());
        buf.writeBoolean(blueOpen);
        buf.writeBoolean(orangeOpen);
    }

    @Override
    public Type<PortalGunIndicatorPayload> type() {
        return TYPE;
    }
}
