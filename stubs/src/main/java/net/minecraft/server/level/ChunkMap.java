// Stand-in for Minecraft's ChunkMap, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Every entity is tracked by every player of its level. */
public class ChunkMap {
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public void addEntity(Entity entity) {
        // A second add with the same id replaces the tracked entry, unlike Minecraft, which throws
        // because the entity is already tracked.
        entityMap.put(entity.getId(), new TrackedEntity(new ServerEntity(entity)));
    }

    public void removeEntity(Entity entity) {
        entityMap.remove(entity.getId());
    }

    public List<ServerPlayer> getPlayers(Entity entity) {
        return level.players().stream().filter(p -> p != entity).toList();
    }

    public void broadcastAndSend(Entity entity, Packet packet) {
        getPlayers(entity).forEach(p -> p.connection.send(packet));
        if (entity instanceof ServerPlayer player) {
            player.connection.send(packet);
        }
    }

    public class TrackedEntity {
        private final ServerEntity serverEntity;

        TrackedEntity(ServerEntity serverEntity) {
            this.serverEntity = serverEntity;
        }
    }
}
