/*
 * Carries a list of field snapshots to a client. The codec writes an int count followed by each
 * snapshot, and read rebuilds the list in the same order.
 */
package com.eltelio.anthology.time;

import com.eltelio.anthology.Anthology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** The time-dilation fields near a player. */
public record TimeDilationFieldsPayload(List<TimeDilationFieldSnapshot> fields) implements CustomPacketPayload {
    /**
     * Identifies this payload by the mod's time_dilation_fields id.
     */
    public static final Type<TimeDilationFieldsPayload> TYPE = new Type<>(Anthology.id("time_dilation_fields"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TimeDilationFieldsPayload> STREAM_CODEC =
            StreamCodec.ofMember(TimeDilationFieldsPayload::write, TimeDilationFieldsPayload::read);

    private static TimeDilationFieldsPayload read(RegistryFriendlyByteBuf buf) {
        // The count comes before the entries and sets the list's starting capacity; each entry
        // then reads five doubles.
        int count = buf.readInt();
        List<TimeDilationFieldSnapshot> fields = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            fields.add(TimeDilationFieldSnapshot.read(buf));
        }
        return new TimeDilationFieldsPayload(fields);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeInt(fields.size());
        fields.forEach(field -> field.write(buf));
    }

    @Override
    public Type<TimeDilationFieldsPayload> type() {
        return TYPE;
    }
}
