// Stand-in for NeoForge's PacketDistributor, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.game.Payloads;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Payloads.sendToClient(player, payload);
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        ((ServerLevel) entity.level()).getChunkSource().chunkMap.getPlayers(entity).forEach(player -> sendToPlayer(player, payload));
        if (entity instanceof ServerPlayer self) {
            sendToPlayer(self, payload);
        }
    }
}
