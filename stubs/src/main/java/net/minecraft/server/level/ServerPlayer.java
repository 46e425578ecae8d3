// Stand-in for Minecraft's ServerPlayer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements net.minecraft.commands.CommandSource {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** What the player is told; the start shows it. */
    @Override
    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        connection.send(new net.minecraft.network.protocol.game.ClientboundSystemChatPacket(message));
    }

    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(this, position(), serverLevel(), 4, this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /** Same-level teleport, told to the client; a move to another level is not modelled. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        connection.teleport(x, y, z, yRot, xRot);
    }
}
