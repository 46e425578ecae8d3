/*
 * Routes payloads in tests between one client player and one server player with no connection.
 * Each payload runs through its registered stream codec and then straight into its handler.
 * Clientbound sends all go to the viewer, whichever player or entity they name. Serverbound sends
 * reach their handler with the sender as the player.
 */
package com.eltelio.anthology;

import com.eltelio.anthology.network.AnthologyNetwork;
import io.netty.buffer.Unpooled;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Delivers each payload between the one client and its server player through the declared stream codec. */
public record Loopback(Player viewer, ServerPlayer sender) implements AnthologyNetwork.Sender {
    /**
     * For tests that only receive clientbound payloads; serverbound handlers would get a null
     * player.
     */
    public Loopback(Player viewer) {
        this(viewer, null);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload);
    }

    @Override
    public void sendToTrackingAndSelf(Entity entity, CustomPacketPayload payload) {
        deliver(payload);
    }

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        AnthologyNetwork.serverbound().stream().filter(p -> p.type().equals(payload.type())).forEach(p -> deliver(p, payload));
    }

    private void deliver(CustomPacketPayload payload) {
        // Only declarations whose type equals the payload's type are used, which is what makes the
        // unchecked cast below hold.
        AnthologyNetwork.clientbound().stream().filter(p -> p.type().equals(payload.type())).forEach(p -> deliver(p, payload));
    }

    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void deliver(AnthologyNetwork.ClientboundPayload<T> declared, CustomPacketPayload payload) {
        // The payload is encoded into a fresh buffer, and the decoded copy, not the original, goes
        // to the handler. A codec that drops or misorders a field therefore shows up in the test.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
        declared.codec().encode(buf, (T) payload);
        declared.handler().accept(declared.codec().decode(buf), viewer);
    }

    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> void deliver(AnthologyNetwork.ServerboundPayload<T> declared, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
        declared.codec().encode(buf, (T) payload);
        declared.handler().accept(declared.codec().decode(buf), sender);
    }
}
