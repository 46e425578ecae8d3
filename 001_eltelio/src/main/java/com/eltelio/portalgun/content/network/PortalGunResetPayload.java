/*
 * Sends one step of the reset-key hold, START, CANCEL or CONFIRM, under the portal_gun:reset type,
 * with the action encoded as one byte holding its enum ordinal.
 */
package com.eltelio.portalgun.content.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** A step of holding the reset key: started, let go early, or held to the end. */
public record PortalGunResetPayload(Action action) implements CustomPacketPayload {
    public static final Type<PortalGunResetPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("portal_gun", "reset"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalGunResetPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalGunResetPayload::write, PortalGunResetPayload::read);

    /**
     * The wire carries each constant's position, so both sides must agree on this order; moving a
     * constant changes which action a given byte decodes to.
     */
    public enum Action {
        START,
        CANCEL,
        CONFIRM
    }

    private static PortalGunResetPayload read(RegistryFriendlyByteBuf buf) {
        // Indexes values() with the byte read; readByte is signed, so any byte outside 0 to 2,
        // negatives included, makes the index throw instead of yielding an action.
        return new PortalGunResetPayload(Action.values()[buf.readByte()]);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeByte(action.ordinal());
    }

    @Override
    public Type<PortalGunResetPayload> type() {
        return TYPE;
    }
}
