package com.eltelio.portalgun.content.client;

import com.eltelio.portalgun.content.network.PortalGunResetPayload;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Holding the reset key with a gun: the server is told when the hold starts, when it is let go
 * early and when it has lasted {@link #HOLD_TICKS} ticks. While held, reset owns the attack key.
 */
public final class PortalGunResetClientState {
    public static final int HOLD_TICKS = 20;
    private static int heldTicks;
    private static boolean holding;
    private static boolean finished;

    private PortalGunResetClientState() {
    }

    /** Returns true while the reset key is held, so the attack key does not fire. */
    public static boolean tick(Minecraft minecraft, boolean active, boolean resetDown, Consumer<CustomPacketPayload> sender) {
        if (!active || !resetDown) {
            if (holding) {
                sender.accept(new PortalGunResetPayload(PortalGunResetPayload.Action.CANCEL));
            }
            clear();
            return false;
        }
        if (!finished) {
            if (!holding) {
                holding = true;
                sender.accept(new PortalGunResetPayload(PortalGunResetPayload.Action.START));
            }
            if (++heldTicks >= HOLD_TICKS) {
                sender.accept(new PortalGunResetPayload(PortalGunResetPayload.Action.CONFIRM));
                holding = false;
                finished = true;
            }
        }
        return true;
    }

    /** How far the hold has come, from 0 to 1; 0 when not holding. */
    public static float progress() {
        return holding ? (float) heldTicks / HOLD_TICKS : 0.0F;
    }

    public static void clear() {
        holding = false;
        finished = false;
        heldTicks = 0;
    }
}
