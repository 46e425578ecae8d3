package com.eltelio.anthology.time.client;

import com.eltelio.anthology.time.TimeDilationFieldSnapshot;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** The client's copy of the fields near the player, for time-dilated client-side effects. */
public final class ClientTimeDilationTicker {
    private static volatile List<TimeDilationFieldSnapshot> fields = List.of();
    private static ClientLevel lastLevel;

    private ClientTimeDilationTicker() {
    }

    /** Fields belong to a level, so a level change drops them until the server sends new ones for it. */
    public static void tick(ClientLevel level) {
        if (level != lastLevel) {
            lastLevel = level;
            fields = List.of();
        }
    }

    /** The fields the server sent for the level the client is in, which keeps them on its next tick. */
    public static void applyFields(List<TimeDilationFieldSnapshot> received) {
        lastLevel = Minecraft.getInstance().level;
        fields = List.copyOf(received);
    }

    /** The rate time runs at at the point: that of the fields containing it, or 1.0. */
    public static double rateAt(double x, double y, double z) {
        double rate = 1.0;
        for (TimeDilationFieldSnapshot field : fields) {
            if (field.contains(x, y, z)) {
                rate *= field.rate();
            }
        }
        return rate;
    }
}
