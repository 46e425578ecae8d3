// Stand-in for Minecraft's ClientboundCustomPayloadPacket, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet {
}
