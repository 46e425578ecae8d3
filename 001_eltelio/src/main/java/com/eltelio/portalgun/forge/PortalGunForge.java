/*
 * Entry point of the mod: the constructor wires shared hooks, network handlers and registries,
 * then adds every gun variant to one creative tab.
 */
package com.eltelio.portalgun.forge;

import com.eltelio.portalgun.content.PortalGunAnthologyHooks;
import com.eltelio.portalgun.content.network.PortalGunNetwork;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("portal_gun")
public final class PortalGunForge {
    public PortalGunForge() {
        // Content registration needs the mod event bus, so the bus is fetched before anything is
        // registered; the tab listener goes on the same bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        PortalGunAnthologyHooks.register();
        PortalGunNetwork.register();
        PortalGunForgeContent.register(modBus);
        modBus.addListener(PortalGunForge::creativeTab);
    }

    private static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        // Events for every other tab are ignored. Within the matching tab, the guns appear in the
        // order they are accepted below.
        if (event.getTabKey().equals(CreativeModeTabs.f_256869_)) {
            event.accept(PortalGunForgeContent.PORTAL_GUN);
            event.accept(PortalGunForgeContent.PORTAL_GUN_ATLAS);
            event.accept(PortalGunForgeContent.PORTAL_GUN_P_BODY);
            event.accept(PortalGunForgeContent.PORTAL_GUN_CRAISIN);
            event.accept(PortalGunForgeContent.PORTAL_GUN_LAYNCE);
        }
    }
}
