/*
 * Tests AnthologyNetwork's registration listeners and its sender hook. A listener added after some
 * payload types were declared hears about those earlier types as well as later ones. Sends made
 * before any sender is installed are dropped, and later ones go to the installed sender.
 */
package com.eltelio.anthology.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class AnthologyNetworkTest {
    record Ping(int value) implements CustomPacketPayload {
        static final Type<Ping> TYPE = new Type<>(Identifier.fromNamespaceAndPath("test", "ping"));

        @Override
        public Type<Ping> type() {
            return TYPE;
        }
    }

    /**
     * Writes the single int, so a Ping survives a round trip unchanged.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Ping> CODEC = new StreamCodec<>() {
        @Override
        public Ping decode(RegistryFriendlyByteBuf buffer) {
            return new Ping(buffer.readInt());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Ping value) {
            buffer.writeInt(value.value());
        }
    };

    /**
     * All test types share the test namespace; only the path differs.
     */
    private static CustomPacketPayload.Type<Ping> type(String path) {
        return new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("test", path));
    }

    @Test
    void listenersGetEarlierDeclarationsReplayedAndLaterOnesPassedOn() {
        CustomPacketPayload.Type<Ping> earlyClient = type("early_client");
        CustomPacketPayload.Type<Ping> earlyServer = type("early_server");
        // Declared before any listener exists, so the listeners learn of these only by replay.
        AnthologyNetwork.registerClientbound(earlyClient, CODEC, (payload, player) -> { });
        AnthologyNetwork.registerServerbound(earlyServer, CODEC, (payload, player) -> { });

        List<Object> clientSeen = new ArrayList<>();
        List<Object> serverSeen = new ArrayList<>();
        AnthologyNetwork.onClientbound(payload -> clientSeen.add(payload.type()));
        AnthologyNetwork.onServerbound(payload -> serverSeen.add(payload.type()));

        CustomPacketPayload.Type<Ping> lateClient = type("late_client");
        CustomPacketPayload.Type<Ping> lateServer = type("late_server");
        AnthologyNetwork.registerClientbound(lateClient, CODEC, (payload, player) -> { });
        AnthologyNetwork.registerServerbound(lateServer, CODEC, (payload, player) -> { });

        // Declarations are static and shared across the test JVM, so other tests' types may be
        // replayed too. Filtering on the path suffix keeps only this test's types, checked in
        // declaration order.
        assertEquals(List.of(earlyClient, lateClient), clientSeen.stream().filter(t -> t.toString().contains("_client")).toList());
        assertEquals(List.of(earlyServer, lateServer), serverSeen.stream().filter(t -> t.toString().contains("_server")).toList());
    }

    @Test
    void sendsAreDroppedUntilASenderIsInstalled() {
        // No sender is installed yet, so these two sends are expected to leave no trace.
        AnthologyNetwork.sendToServer(new Ping(1));
        AnthologyNetwork.sendToPlayer(null, new Ping(2));

        List<String> sent = new ArrayList<>();
        AnthologyNetwork.setSender(new AnthologyNetwork.Sender() {
            @Override
            public void sendToPlayer(net.minecraft.server.level.ServerPlayer player, CustomPacketPayload payload) {
                sent.add("player " + payload);
            }

            @Override
            public void sendToTrackingAndSelf(net.minecraft.world.entity.Entity entity, CustomPacketPayload payload) {
                sent.add("tracking " + payload);
            }

            @Override
            public void sendToServer(CustomPacketPayload payload) {
                sent.add("server " + payload);
            }
        });
        AnthologyNetwork.sendToServer(new Ping(3));
        // A null player or entity is passed through to the sender as is.
        AnthologyNetwork.sendToPlayer(null, new Ping(4));
        AnthologyNetwork.sendToTrackingAndSelf(null, new Ping(5));

        // A record's toString gives Ping[value=n]. Only the three sends made after setSender
        // appear, in call order.
        assertEquals(List.of("server Ping[value=3]", "player Ping[value=4]", "tracking Ping[value=5]"), sent);
    }
}
