/*
 * Defines the client's request for the open-portal state of one gun owner. The codec writes only
 * the owner's UUID, as two longs, high bits first.
 */
package com.eltelio.portalgun.content.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Asks which portals of a gun owner are open. */
public record PortalGunIndicatorRequestPayload(UUID ownerId) implements CustomPacketPayload {
    /**
     * The channel id portal_gun:indicator_request must match on both sides for the payload to be
     * recognised.
     */
    public static final Type<PortalGunIndicatorRequestPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("portal_gun", "indicator_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalGunIndicatorRequestPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalGunIndicatorRequestPayload::write, PortalGunIndicatorRequestPayload::read);

    private static PortalGunIndicatorRequestPayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant half, matching write.
        return new PortalGunIndicatorRequestPayload(new UUID(buf.readLong(), buf.readLong()));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeLong(ownerId.getMostSignificantBits());
        buf.writeLong(ownerId.getLeastSignificantBits());
    }

    @Override
    public Type<PortalGunIndicatorRequestPayload> type() {
        return TYPE;
    }
}
