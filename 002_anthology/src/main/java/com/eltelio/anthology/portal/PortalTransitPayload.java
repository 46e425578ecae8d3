/*
 * Encodes a transit claim as the portal's int id followed by three vectors, start, end and
 * velocity. Each vector is written as x, y and z doubles. That makes 4 + 3 × 3 × 8 = 76 bytes per
 * payload.
 */
package com.eltelio.anthology.portal;

import com.eltelio.anthology.Anthology;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;

/** A client's claim that its player went through a portal: from start to end at a velocity. */
public record PortalTransitPayload(int portalId, Vec3 start, Vec3 end, Vec3 velocity) implements CustomPacketPayload {
    public static final Type<PortalTransitPayload> TYPE = new Type<>(Anthology.id("portal_transit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PortalTransitPayload> STREAM_CODEC =
            StreamCodec.ofMember(PortalTransitPayload::write, PortalTransitPayload::read);

    /**
     * Reads x, y and z in the order that writeVec writes them.
     */
    private static Vec3 readVec(RegistryFriendlyByteBuf buf) {
        return new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    private static void writeVec(RegistryFriendlyByteBuf buf, Vec3 vec) {
        buf.writeDouble(vec.x);
        buf.writeDouble(vec.y);
        buf.writeDouble(vec.z);
    }

    private static PortalTransitPayload read(RegistryFriendlyByteBuf buf) {
        // Arguments evaluate left to right, so the three vectors are read as start, end and
        // velocity, matching write(). Swapping two writes needs the same swap here.
        return new PortalTransitPayload(buf.readInt(), readVec(buf), readVec(buf), readVec(buf));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeInt(portalId);
        writeVec(buf, start);
        writeVec(buf, end);
        writeVec(buf, velocity);
    }

    @Override
    public Type<PortalTransitPayload> type() {
        return TYPE;
    }
}
