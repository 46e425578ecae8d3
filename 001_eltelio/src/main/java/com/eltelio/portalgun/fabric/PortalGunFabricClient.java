/*
 * Sets up the client side. It registers the key mappings, the client networking, the client hooks
 * and the per-tick input handler that reads those keys. It then loads the extra gui models,
 * attaches renderers for the portal and projectile entities, and adds a crosshair layer.
 */
package com.eltelio.portalgun.fabric;

import com.eltelio.portalgun.content.client.PortalGunAnthologyClientHooks;
import com.eltelio.portalgun.content.client.PortalGunCrosshairRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunPortalRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunProjectileRenderer;
import com.eltelio.portalgun.fabric.client.PortalGunClientHandler;
import com.eltelio.portalgun.fabric.client.PortalGunKeyBindings;
import com.eltelio.portalgun.fabric.client.SeparateLargeItemModels;
import com.eltelio.portalgun.fabric.network.PortalGunFabricClientNetworking;
import com.eltelio.portalgun.registry.PortalGunContent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

public final class PortalGunFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PortalGunKeyBindings.register();
        PortalGunFabricClientNetworking.register();
        PortalGunAnthologyClientHooks.register();
        PortalGunClientHandler.register();
        // The gui models the item renderer mixin swaps in are loaded beside the items' own.
        ModelLoadingPlugin.register(pluginContext -> pluginContext.addModels(SeparateLargeItemModels.all()));
        // Each renderer is built by constructor reference from the context the registry passes
        // when renderers are created.
        EntityRendererRegistry.register(PortalGunContent.PORTAL_ENTITY, PortalGunPortalRenderer::new);
        EntityRendererRegistry.register(PortalGunContent.PROJECTILE_ENTITY, PortalGunProjectileRenderer::new);
        // The gun crosshair is drawn right after vanilla's crosshair layer, and the frame delta is
        // ignored.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.CROSSHAIR,
                Identifier.fromNamespaceAndPath("portal_gun", "portal_gun_crosshair"),
                (graphics, delta) -> PortalGunCrosshairRenderer.render(graphics)
        );
    }
}
