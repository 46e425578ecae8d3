/*
 * Registers the two server-to-client time-dilation payloads and sends them. Rate payloads carry an
 * entity's UUID and rate, and the client hands them to TimeDilationApi.applySyncedRate. Field
 * payloads carry a list of snapshots for one player, and the client hands them to
 * ClientTimeDilationTicker.applyFields.
 */
package com.eltelio.anthology.time;

import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** Registers and sends the time-dilation network payloads. */
public final class TimeDilationSync {
    private TimeDilationSync() {
    }

    /**
     * Registers the S2C payloads; the client handlers forward into the synced rates and the client
     * fields.
     */
    public static void register() {
        AnthologyNetwork.registerClientbound(TimeDilationRatePayload.TYPE, TimeDilationRatePayload.STREAM_CODEC,
                (payload, player) -> TimeDilationApi.applySyncedRate(payload.entityUuid(), payload.rate()));
        AnthologyNetwork.registerClientbound(TimeDilationFieldsPayload.TYPE, TimeDilationFieldsPayload.STREAM_CODEC,
                (payload, player) -> ClientTimeDilationTicker.applyFields(payload.fields()));
    }

    public static void syncRate(class_1297 entity, double rate) {
        // Sends the rate the caller passes in, not the rate stored on the entity, unlike
        // syncRateToPlayer.
        AnthologyNetwork.sendToTrackingAndSelf(entity, new TimeDilationRatePayload(entity.method_5667(), rate));
    }

    public static void syncRateToPlayer(class_3222 player, class_1297 entity) {
        // Entities without TimeDilationEntityAccess are skipped without error, because there is no
        // stored rate to read.
        if (entity instanceof TimeDilationEntityAccess access) {
            AnthologyNetwork.sendToPlayer(player,
                    new TimeDilationRatePayload(entity.method_5667(), access.anthology$getTimeDilationRate()));
        }
    }

    public static void syncFields(class_3222 player, List<TimeDilationFieldSnapshot> fields) {
        // The whole list goes out as one payload, so an empty list still sends a payload.
        AnthologyNetwork.sendToPlayer(player, new TimeDilationFieldsPayload(fields));
    }
}
