// Stand-in for Minecraft's ClientPacketListener, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;

/** The client's end of the connection: packets go to the sink the start installs. */
public class ClientPacketListener {
    private final Consumer<Packet> sink;

    public ClientPacketListener(Consumer<Packet> sink) {
        this.sink = sink;
    }

    public void send(Packet packet) {
        sink.accept(packet);
    }
}
