// Stand-in for Minecraft's ServerGamePacketListenerImpl, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.network;

import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl {
    private Vec3 awaitingPositionFromClient;
}
