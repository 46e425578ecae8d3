// Stand-in for Fabric API's ServerPlayNetworking, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.game.Payloads;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        Payloads.sendToClient(player, payload);
    }

    /**
     * Fabric API returns whether the receiver was newly registered; this stub returns nothing.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Payloads.onServer(type, (payload, player) -> handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.getServer();
            }

            @Override
            public ServerPlayer player() {
                return player;
            }
        }));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        ServerPlayer player();
    }
}
