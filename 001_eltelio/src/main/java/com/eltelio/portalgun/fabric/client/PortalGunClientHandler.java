/*
 * Runs at the end of every client tick to turn input into gun actions. It updates zoom and reset
 * state, which only become active while a gun is in either hand and no screen is open. It then
 * sends primary fire once on the attack key's press edge, unless reset claims the key.
 * lastAttackDown carries the previous tick's key state, so a held key fires only once.
 */
package com.eltelio.portalgun.fabric.client;

import com.eltelio.portalgun.content.client.PortalGunResetClientState;
import com.eltelio.portalgun.content.client.PortalGunZoomClientState;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public final class PortalGunClientHandler {
    /**
     * This field is forced to false whenever firing is impossible. A key still held when a screen
     * closes or a gun is drawn therefore reads as a fresh press and fires on that tick.
     */
    private static boolean lastAttackDown;

    private PortalGunClientHandler() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(PortalGunClientHandler::tick);
    }

    private static void tick(Minecraft mc) {
        // With no player, such as outside a world, the reset state is dropped, although the reset
        // and zoom ticks below still run.
        if (mc.player == null) {
            PortalGunResetClientState.clear();
        }
        boolean holdingGun = mc.player != null
                && (mc.player.getMainHandItem().getItem() instanceof PortalGunItem || mc.player.getOffhandItem().getItem() instanceof PortalGunItem);
        boolean noScreenOpen = mc.gui.screen() == null;
        // consumeZoom is evaluated before the screen check, so a zoom click made while a screen is
        // open is consumed and discarded rather than kept for later.
        PortalGunZoomClientState.tick(mc, holdingGun && noScreenOpen, PortalGunKeyBindings.consumeZoom() && noScreenOpen);
        // Reset gets the raw key state and sends its own payloads; a true return blocks primary
        // fire below for this tick.
        boolean resetOwnsAttack = PortalGunResetClientState.tick(mc, holdingGun && noScreenOpen, PortalGunKeyBindings.resetDown(), ClientPlayNetworking::send);

        // Fire primary once on the press edge of the attack key.
        if (mc.player == null || mc.level == null || !noScreenOpen) {
            lastAttackDown = false;
            return;
        }
        // The main hand wins, so the off-hand flag is set only when the main hand holds no gun.
        boolean portalGunOffHand = !(mc.player.getMainHandItem().getItem() instanceof PortalGunItem)
                && mc.player.getOffhandItem().getItem() instanceof PortalGunItem;
        if (!portalGunOffHand && !(mc.player.getMainHandItem().getItem() instanceof PortalGunItem)) {
            lastAttackDown = false;
            return;
        }
        boolean attackDown = mc.options.keyAttack.isDown();
        if (attackDown && !lastAttackDown && !resetOwnsAttack) {
            // A moon-aim payload with both flags false is sent ahead of the primary payload on
            // every press edge.
            ClientPlayNetworking.send(new PortalGunMoonAimPayload(false, false));
            ClientPlayNetworking.send(new PortalGunPrimaryPayload(portalGunOffHand));
        }
        lastAttackDown = attackDown;
    }
}
