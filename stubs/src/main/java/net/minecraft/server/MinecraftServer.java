// Stand-in for Minecraft's MinecraftServer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The integrated server: its levels, players and commands; ticking is driven by the start. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, "overworld");
    private final ServerLevel nether = new ServerLevel(this, "the_nether");
    private final Commands commands = new Commands();

    /** The stand-in runs the server on the caller's thread. */
    public boolean isSameThread() {
        return true;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(String name) {
        return name.equals("the_nether") ? nether : name.equals("overworld") ? overworld : null;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld, nether);
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>(overworld.players());
        players.addAll(nether.players());
        return players;
    }
}
