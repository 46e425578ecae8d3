// Stand-in for Minecraft's Packet, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol;

/** A packet the stand-in server hands to a connection's sink. */
public interface Packet {
}
