// Stand-in for Minecraft's ServerboundMovePlayerPacket, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** A player's claimed position; absent coordinates read as the given fallback. */
public record ServerboundMovePlayerPacket(boolean hasPosition, double x, double y, double z, boolean onGround) implements Packet {
    public double getX(double fallback) {
        return hasPosition ? x : fallback;
    }

    public double getY(double fallback) {
        return hasPosition ? y : fallback;
    }

    public double getZ(double fallback) {
        return hasPosition ? z : fallback;
    }
}
