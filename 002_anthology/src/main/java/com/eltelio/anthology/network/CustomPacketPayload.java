package com.eltelio.anthology.network;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    /**
     * Each payload reports its Type, whose id identifies the packet kind.
     */
    Type<? extends CustomPacketPayload> type();

    /**
     * An identifiable payload type for network packets.
     *
     * @param id The identifier of this packet type.
     * @param <T> The type of payload.
     */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {

    }
}
