// Stand-in for Minecraft's TicketType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

/** A kind of chunk ticket. */
public class TicketType {
    private final long timeout;

    public TicketType(long timeout) {
        this.timeout = timeout;
    }
}
