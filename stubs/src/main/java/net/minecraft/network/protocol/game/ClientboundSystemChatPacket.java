// Stand-in for Minecraft's ClientboundSystemChatPacket, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content) implements Packet {
}
