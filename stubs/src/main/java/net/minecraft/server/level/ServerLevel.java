// Stand-in for Minecraft's ServerLevel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess;

    public ServerLevel(RegistryAccess registryAccess) {
        super(false);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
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
