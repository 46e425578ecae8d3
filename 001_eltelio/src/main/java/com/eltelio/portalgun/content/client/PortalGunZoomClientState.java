package com.eltelio.portalgun.content.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

/** The zoom key narrows the field of view while a gun is held, and gives it back after. */
public final class PortalGunZoomClientState {
    private static final int ZOOM_DIVISOR = 4;
    /** The narrowest field of view the game's option accepts; it refuses a narrower one. */
    private static final int MIN_FOV = 30;
    /** The field of view to give back; null while not zoomed. */
    private static Integer normalFov;

    private PortalGunZoomClientState() {
    }

    public static void tick(Minecraft minecraft, boolean active, boolean zoomPressed) {
        boolean zoomed = active && (zoomPressed != (normalFov != null));
        OptionInstance<Integer> fov = minecraft.options.fov();
        if (zoomed && normalFov == null) {
            normalFov = fov.get();
            fov.set(Math.max(MIN_FOV, normalFov / ZOOM_DIVISOR));
        } else if (!zoomed && normalFov != null) {
            fov.set(normalFov);
            normalFov = null;
        }
    }
}
