// Stand-in for Fabric API's PlayerLookup, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    public static Collection<ServerPlayer> tracking(Entity entity) {
        return ((ServerLevel) entity.level()).getChunkSource().chunkMap.getPlayers(entity);
    }
}
