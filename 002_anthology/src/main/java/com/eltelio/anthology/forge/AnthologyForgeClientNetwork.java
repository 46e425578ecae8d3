/*
 * Dispatches a received clientbound payload to the handler that AnthologyNetwork registered under
 * its type id, passing Minecraft.m_91087_().f_91074_. Ids with no handler are ignored.
 */
package com.eltelio.anthology.forge;

import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.network.CustomPacketPayload;

import net.minecraft.client.Minecraft;

/** Forge adapter for client-only Anthology network handlers. */
final class AnthologyForgeClientNetwork {
    private AnthologyForgeClientNetwork() {}

    static void handle(CustomPacketPayload payload) {
        AnthologyNetwork.ClientboundPayload<?> entry = AnthologyNetwork.clientbound(payload.type().id());
        if (entry != null) {
            entry.handle(payload, Minecraft.m_91087_().f_91074_);
        }
    }
}
