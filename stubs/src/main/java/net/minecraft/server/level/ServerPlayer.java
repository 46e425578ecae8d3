// Stand-in for Minecraft's ServerPlayer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
}
