// Stand-in for Minecraft's ServerLevel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess;

    public ServerLevel(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
