/*
 * Declares the zoom and reset key mappings under one portal_gun category. Zoom is read as one-shot
 * clicks, and reset is read as held or clicked.
 */
package com.eltelio.portalgun.fabric.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class PortalGunKeyBindings {
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("portal_gun", "portal_gun"));
    /**
     * The default is a raw keyboard key code (90 is Z), and players can rebind it.
     */
    private static final KeyMapping ZOOM = new KeyMapping(
            "key.portal_gun.zoom",
            InputConstants.Type.KEYBOARD,
            90,
            CATEGORY
    );
    /**
     * The reset key defaults to keyboard code 82 and can be rebound like zoom.
     */
    private static final KeyMapping RESET = new KeyMapping(
            "key.portal_gun.reset",
            InputConstants.Type.KEYBOARD,
            82,
            CATEGORY
    );

    private PortalGunKeyBindings() {
    }

    public static void register() {
        KeyMappingHelper.registerKeyMapping(ZOOM);
        KeyMappingHelper.registerKeyMapping(RESET);
    }

    public static boolean consumeZoom() {
        return ZOOM.consumeClick();
    }

    public static boolean resetDown() {
        // While the key is down the queued clicks are left alone. Otherwise a queued click still
        // counts, so a tap made between ticks is seen once.
        return RESET.isDown() || RESET.consumeClick();
    }
}
