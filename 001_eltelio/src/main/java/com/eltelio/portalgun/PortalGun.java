/*
 * Holds the mod identifier, which is also the namespace for resource locations, and a logger named
 * after it.
 */
package com.eltelio.portalgun;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class PortalGun {
    public static final String MODID = "portal_gun";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    private PortalGun() {
    }
}
