/*
 * Defines the client's moon-aim report as two booleans: whether the player aims at the moon, and
 * whether the moon is visible. They are read back in the order they were written.
 */
package com.eltelio.portalgun.content.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Whether the client sees the player aiming at the moon, reported as a gun is used. */
public record PortalGunMoonAimPayload(boolean aimingAtMoon, boolean moonVisible) implements CustomPacketPayload {
    /**
     * The channel id portal_gun:moon_aim must match on both sides for the payload to be
     * recognised.
     */
    public static final Type<PortalGunMoonAimPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("portal_gun", "moon_aim"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalGunMoonAimPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalGunMoonAimPayload::write, PortalGunMoonAimPayload::read);

    private static PortalGunMoonAimPayload read(RegistryFriendlyByteBuf buf) {
        // The first boolean read is aimingAtMoon, since Java evaluates arguments left to right.
        return new PortalGunMoonAimPayload(buf.readBoolean(), buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(aimingAtMoon);
        buf.writeBoolean(moonVisible);
    }

    @Override
    public Type<PortalGunMoonAimPayload> type() {
        return TYPE;
    }
}
