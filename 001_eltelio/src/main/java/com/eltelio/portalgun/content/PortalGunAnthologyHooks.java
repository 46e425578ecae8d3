package com.eltelio.portalgun.content;

import com.eltelio.anthology.portal.PortalHooks;
import com.eltelio.anthology.portal.PortalSettings;
import com.eltelio.portalgun.config.PortalGunSettings;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;

/**
 * Installs Portal Gun's portal behavior on top of Anthology's portal entity layer: Portal Gun
 * supplies its config values and the gun-projectile transit exclusion.
 */
public final class PortalGunAnthologyHooks {
    private PortalGunAnthologyHooks() {
    }

    /**
     * The mod constructor calls this first, ahead of content and network registration. It is meant
     * to run once: each call installs a new settings object and adds another exclusion.
     */
    public static void register() {
        PortalHooks.setSettings(new PortalGunPortalSettings());
        // Gun projectiles are kept out of Anthology's entity transfer.
        PortalHooks.addTransitExclusion(entity -> entity instanceof PortalGunProjectileEntity);
    }

    /** Adapts the Portal Gun config getters to Anthology's settings interface. */
    private static final class PortalGunPortalSettings implements PortalSettings {
        /**
         * Each getter reads PortalGunSettings on every call, so nothing is cached in this adapter.
         */
        @Override
        public boolean seeThroughEnabled() {
            return PortalGunSettings.portalGunSeeThroughPortals();
        }

        @Override
        public int maxLiveViews() {
            return PortalGunSettings.portalGunMaxLiveViews();
        }

        @Override
        public double minFloorExitSpeed() {
            return PortalGunSettings.portalGunMinFloorExitSpeed();
        }

        @Override
        public double maxExitSpeed() {
            return PortalGunSettings.portalGunMaxExitSpeed();
        }

        @Override
        public boolean fancySurfaces() {
            return PortalGunSettings.portalGunFancyPortals();
        }
    }
}
