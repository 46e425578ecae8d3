/*
 * Declares the zoom and reset key mappings and, during client startup, registers them along with
 * the portal and projectile entity renderers, client networking, client hooks and a crosshair
 * overlay. ZOOM and RESET are public and static so the tick handler in PortalGunForgeClientEvents
 * can read them each tick. Each handler runs in response to its Forge lifecycle event on the mod
 * bus.
 */
package com.eltelio.portalgun.forge.client;

import com.eltelio.portalgun.content.client.PortalGunAnthologyClientHooks;
import com.eltelio.portalgun.content.client.PortalGunCrosshairRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunPortalRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunProjectileRenderer;
import com.eltelio.portalgun.content.network.PortalGunNetwork;
import com.eltelio.portalgun.forge.PortalGunForgeContent;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Uses the mod bus, unlike the tick handler, because registration and lifecycle setup events are
 * fired there.
 */
@Mod.EventBusSubscriber(modid = "portal_gun", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class PortalGunForgeClientSetup {
    /**
     * Defaults to the middle mouse button; the IN_GAME context limits key conflicts to other
     * in-game bindings.
     */
    public static final KeyMapping ZOOM = new KeyMapping("key.portal_gun.zoom", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, "key.categories.portal_gun");
    /**
     * Defaults to the R key in the same category; the tick handler treats a press or a hold as
     * active.
     */
    public static final KeyMapping RESET = new KeyMapping("key.portal_gun.reset", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.portal_gun");

    private PortalGunForgeClientSetup() {
    }

    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        event.register(ZOOM);
        event.register(RESET);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity types are fetched with get() at this point, inside the event, rather than
        // when the class loads.
        event.registerEntityRenderer(PortalGunForgeContent.PORTAL_ENTITY.get(), PortalGunPortalRenderer::new);
        event.registerEntityRenderer(PortalGunForgeContent.PROJECTILE_ENTITY.get(), PortalGunProjectileRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Client-side packet handling and hook registration happen once mod loading reaches client
        // setup.
        PortalGunNetwork.registerClient();
        PortalGunAnthologyClientHooks.register();
    }

    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Draws above the vanilla crosshair layer; the lambda ignores gui, partial tick and screen
        // size and passes only graphics to the renderer.
        event.registerAbove(VanillaGuiOverlay.CROSSHAIR.id(), "portal_gun_crosshair", (gui, graphics, partialTick, screenWidth, screenHeight) -> PortalGunCrosshairRenderer.render(graphics));
    }
}
