// Stand-in for Minecraft's ServerboundCustomPayloadPacket, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet {
}
