/*
 * Carries one flag over the network, whether the shot comes from the offhand gun, under the
 * portal_gun:primary payload type.
 */
package com.eltelio.portalgun.content.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The attack key's shot: blue, from the gun in that hand. */
public record PortalGunPrimaryPayload(boolean offhand) implements CustomPacketPayload {
    public static final Type<PortalGunPrimaryPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("portal_gun", "primary"));
    /**
     * ofMember pairs the instance writer with the static reader, so both must handle the same
     * fields in the same order; here that is a single boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalGunPrimaryPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalGunPrimaryPayload::write, PortalGunPrimaryPayload::read);

    private static PortalGunPrimaryPayload read(RegistryFriendlyByteBuf buf) {
        return new PortalGunPrimaryPayload(buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(offhand);
    }

    @Override
    public Type<PortalGunPrimaryPayload> type() {
        return TYPE;
    }
}
