/*
 * An immutable value copy of a field for clients, with its byte layout and a point-in-sphere test.
 */
package com.eltelio.anthology.time;

import net.minecraft.network.FriendlyByteBuf;

/** What a client needs of a field: its centre, radius and rate. */
public record TimeDilationFieldSnapshot(double x, double y, double z, double radius, double rate) {
    public boolean contains(double px, double py, double pz) {
        double dx = px - x;
        double dy = py - y;
        double dz = pz - z;
        // Squared distances avoid a square root, and a point exactly one radius away counts as
        // inside.
        return dx * dx + dy * dy + dz * dz <= radius * radius;
    }

    static TimeDilationFieldSnapshot read(FriendlyByteBuf buf) {
        return new TimeDilationFieldSnapshot(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    /**
     * The five doubles are written in the same order that read takes them.
     */
    void write(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(radius);
        buf.writeDouble(rate);
    }
}
