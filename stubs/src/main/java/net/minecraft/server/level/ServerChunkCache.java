// Stand-in for Minecraft's ServerChunkCache, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    public ServerChunkCache(ChunkMap chunkMap) {
        this.chunkMap = chunkMap;
    }

    public void move(ServerPlayer player) {
    }

    /** Sends to every player tracking the entity and to the entity itself if it is a player. */
    public void broadcastAndSend(Entity entity, Packet packet) {
        chunkMap.broadcastAndSend(entity, packet);
    }
}
