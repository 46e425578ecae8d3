// Stand-in for Minecraft's ServerLevel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkMap(this));

    private final String name;
    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();

    public net.minecraft.world.level.storage.DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** Sounds are sent to the players of the level. */
    @Override
    public void playSound(net.minecraft.world.entity.player.Player except, double x, double y, double z, net.minecraft.sounds.SoundEvent sound,
            net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        // Every player but the excepted one gets the sound whatever the distance, and source,
        // volume and pitch are dropped, unlike Minecraft, which limits listeners by range.
        players().stream().filter(p -> p != except).forEach(p -> p.connection.send(new net.minecraft.network.protocol.game.ClientboundSoundPacket(sound, x, y, z)));
    }

    public ServerLevel(MinecraftServer server) {
        this(server, "overworld");
    }

    public ServerLevel(MinecraftServer server, String name) {
        super(false);
        this.server = server;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    protected void onEntityAdded(Entity entity) {
        chunkSource.chunkMap.addEntity(entity);
    }

    @Override
    protected void onEntityRemoved(Entity entity) {
        chunkSource.chunkMap.removeEntity(entity);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        // Always null here, unlike Minecraft, which returns the server's registries.
        return null;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entitiesForTicking()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    /** An entity by id, or else a part of a multipart entity. */
    public Entity getEntityOrPart(int id) {
        Entity entity = getEntity(id);
        if (entity != null) {
            return entity;
        }
        for (Entity owner : entitiesForTicking()) {
            if (owner.isMultipartEntity() && owner.getParts() != null) {
                for (Entity part : owner.getParts()) {
                    if (part.getId() == id) {
                        return part;
                    }
                }
            }
        }
        return null;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entitiesForTicking()) {
            if (entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }
}
