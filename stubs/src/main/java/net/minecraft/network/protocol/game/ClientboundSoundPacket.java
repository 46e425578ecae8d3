// Stand-in for Minecraft's ClientboundSoundPacket, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;

public record ClientboundSoundPacket(SoundEvent sound, double x, double y, double z) implements Packet {
}
