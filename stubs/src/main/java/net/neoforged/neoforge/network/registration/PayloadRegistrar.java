// Stand-in for NeoForge's PayloadRegistrar, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.network.registration;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import standin.game.Payloads;

public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    private static IPayloadContext context(Player player) {
        return new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable task) {
                // Runs the task at once on the caller's thread and returns nothing, whereas
                // NeoForge queues it for the main thread and returns a future.
                task.run();
            }
        };
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        Payloads.registerType(true, type, codec);
        Payloads.onClient(type, payload -> handler.handle(payload, context(Minecraft.getInstance().player)));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        Payloads.registerType(false, type, codec);
        Payloads.onServer(type, (payload, player) -> handler.handle(payload, context(player)));
        return this;
    }
}
