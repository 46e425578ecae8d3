/*
 * Carries one entity's new time rate to the players watching it as a UUID and a double. The codec
 * writes the UUID as two longs and then the rate, and reads them back in that order.
 */
package com.eltelio.anthology.time;

import com.eltelio.anthology.Anthology;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** An entity's new time rate, sent to the players watching it. */
public record TimeDilationRatePayload(UUID entityUuid, double rate) implements CustomPacketPayload {
    public static final Type<TimeDilationRatePayload> TYPE = new Type<>(Anthology.id("time_dilation_rate"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TimeDilationRatePayload> STREAM_CODEC =
            StreamCodec.ofMember(TimeDilationRatePayload::write, TimeDilationRatePayload::read);

    private static TimeDilationRatePayload read(RegistryFriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first readLong yields the
        // most significant bits, matching the order in write.
        return new TimeDilationRatePayload(new UUID(buf.readLong(), buf.readLong()), buf.readDouble());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeLong(entityUuid.getMostSignificantBits());
        buf.writeLong(entityUuid.getLeastSignificantBits());
        buf.writeDouble(rate);
    }

    @Override
    public Type<TimeDilationRatePayload> type() {
        return TYPE;
    }
}
