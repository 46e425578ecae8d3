/*
 * Runs at the END phase of each client tick to drive the portal gun's zoom and reset client states
 * and to turn a fresh attack press into primary-fire packets for the server. The reset state is
 * ticked before attack handling, and its result decides whether the attack press belongs to reset,
 * so the order of those calls matters. lastAttackDown is the only state kept between ticks.
 */
package com.eltelio.portalgun.forge.client;

import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.portalgun.content.client.PortalGunResetClientState;
import com.eltelio.portalgun.content.client.PortalGunZoomClientState;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "portal_gun", value = Dist.CLIENT)
public final class PortalGunForgeClientEvents {
    /**
     * Attack key state from the previous tick, so that fire packets go out only on the tick the
     * key goes down.
     */
    private static boolean lastAttackDown;

    private PortalGunForgeClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Clears the reset state on every tick while f_91074_ is null, before the tick calls below
        // run.
        if (mc.f_91074_ == null) PortalGunResetClientState.clear();
        boolean hasGun = mc.f_91074_ != null && (mc.f_91074_.m_21205_().m_41720_() instanceof PortalGunItem || mc.f_91074_.m_21206_().m_41720_() instanceof PortalGunItem);
        boolean noScreenOpen = mc.f_91080_ == null;
        PortalGunZoomClientState.tick(mc, hasGun, PortalGunForgeClientSetup.ZOOM.m_90859_() && noScreenOpen);
        // Reset only gets input while a gun is held and no screen is open; a true result means
        // reset is using the attack key this tick, which blocks primary fire below.
        boolean resetOwnsAttack = PortalGunResetClientState.tick(mc, hasGun && noScreenOpen, PortalGunForgeClientSetup.RESET.m_90857_() || PortalGunForgeClientSetup.RESET.m_90859_(), AnthologyNetwork::sendToServer);
        // Clearing the edge flag here means a key held through an open screen counts as a new
        // press once the screen closes.
        if (mc.f_91074_ == null || mc.f_91073_ == null || !noScreenOpen) {
            lastAttackDown = false;
            return;
        }
        // True only when the main hand lacks a gun and the off hand has one, so with guns in both
        // hands the main hand fires.
        boolean offhand = !(mc.f_91074_.m_21205_().m_41720_() instanceof PortalGunItem)
                && mc.f_91074_.m_21206_().m_41720_() instanceof PortalGunItem;
        if (offhand || mc.f_91074_.m_21205_().m_41720_() instanceof PortalGunItem) {
            boolean attack = mc.f_91066_.f_92096_.m_90857_();
            // Holding attack for three ticks sends one aim payload and one primary payload, on the
            // first tick only.
            if (attack && !lastAttackDown && !resetOwnsAttack) {
                AnthologyNetwork.sendToServer(new PortalGunMoonAimPayload(false, false));
                AnthologyNetwork.sendToServer(new PortalGunPrimaryPayload(offhand));
            }
            lastAttackDown = attack;
            return;
        }
        lastAttackDown = false;
    }
}
