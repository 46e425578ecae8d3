// Stand-in for Minecraft's ServerChunkCache, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    public ServerChunkCache(ChunkMap chunkMap) {
        this.chunkMap = chunkMap;
    }

    private final java.util.Set<Object> tickets = new java.util.HashSet<>();

    public void move(ServerPlayer player) {
    }

    public void addTicketWithRadius(TicketType type, net.minecraft.world.level.ChunkPos pos, int radius) {
        tickets.add(java.util.List.of(type, pos, radius));
    }

    public void removeTicketWithRadius(TicketType type, net.minecraft.world.level.ChunkPos pos, int radius) {
        tickets.remove(java.util.List.of(type, pos, radius));
    }

    /** How many tickets keep chunks loaded. */
    public int getTicketCount() {
        return tickets.size();
    }

    /** Sends to every player tracking the entity and to the entity itself if it is a player. */
    public void broadcastAndSend(Entity entity, Packet packet) {
        chunkMap.broadcastAndSend(entity, packet);
    }
}
