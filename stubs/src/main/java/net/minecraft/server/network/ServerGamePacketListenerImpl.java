// Stand-in for Minecraft's ServerGamePacketListenerImpl, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** A player's connection: packets to the client go to the sink the start installs. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private Vec3 awaitingPositionFromClient;
    private Consumer<Packet> sink = packet -> { };

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void setSink(Consumer<Packet> sink) {
        this.sink = sink;
    }

    public void send(Packet packet) {
        sink.accept(packet);
    }

    /** Moves the player and tells its client where it now is. */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.moveTo(x, y, z, yRot, xRot);
        send(new net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket(player));
    }

    public void resetPosition() {
    }

    /** Accepts the claimed position of a moving player, without collision. */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        if (packet.hasPosition()) {
            player.setPos(packet.getX(player.getX()), packet.getY(player.getY()), packet.getZ(player.getZ()));
        }
        player.setOnGround(packet.onGround());
    }
}
