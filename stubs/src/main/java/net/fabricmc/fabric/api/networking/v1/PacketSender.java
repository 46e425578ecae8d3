// Stand-in for Fabric API's PacketSender, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PacketSender {
    void sendPacket(CustomPacketPayload payload);
}
