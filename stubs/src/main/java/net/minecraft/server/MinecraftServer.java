// Stand-in for Minecraft's MinecraftServer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The integrated server: its levels and players; ticking is driven by the start. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    /** The stand-in runs the server on the caller's thread. */
    public boolean isSameThread() {
        return true;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public List<ServerPlayer> getPlayers() {
        return overworld.players();
    }
}
