/*
 * Serves as the NeoForge mod entry point. The constructor installs the Anthology portal hooks,
 * registers content on the mod event bus, and adds listeners for network payload registration and
 * creative tab contents. creativeTab adds the five Portal Gun variants to the Tools and Utilities
 * tab and leaves every other tab alone.
 */
package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.PortalGun;
import com.eltelio.portalgun.content.PortalGunAnthologyHooks;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@Mod(PortalGun.MODID)
public final class PortalGunNeoForge {
    public PortalGunNeoForge(final IEventBus modBus) {
        PortalGunAnthologyHooks.register();
        PortalGunNeoForgeContent.register(modBus);
        modBus.addListener(PortalGunNetworking::register);
        modBus.addListener(PortalGunNeoForge::creativeTab);
    }

    private static void creativeTab(final BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            event.accept(PortalGunNeoForgeContent.PORTAL_GUN);
            event.accept(PortalGunNeoForgeContent.PORTAL_GUN_ATLAS);
            event.accept(PortalGunNeoForgeContent.PORTAL_GUN_P_BODY);
            event.accept(PortalGunNeoForgeContent.PORTAL_GUN_CRAISIN);
            event.accept(PortalGunNeoForgeContent.PORTAL_GUN_LAYNCE);
        }
    }
}
