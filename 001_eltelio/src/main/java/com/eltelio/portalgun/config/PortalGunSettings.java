/*
 * Supplies the Portal Gun's behavior settings through static getters, and each getter returns a
 * fixed private constant. Every call therefore gives the same value, and nothing at runtime can
 * change it. Callers such as the Anthology settings adapter read these values through the getters
 * rather than through the constants.
 */
package com.eltelio.portalgun.config;

/**
 * Portal Gun behavior settings, currently fixed defaults.
 */
public final class PortalGunSettings {
    private PortalGunSettings() {
    }

    /**
     * Only firing through glass and firing through liquid are off; all the other boolean getters
     * return true.
     */
    public static boolean portalGunCanFireThroughGlass() {
        return DEFAULT_FALSE;
    }

    public static boolean portalGunCanFireThroughLiquid() {
        return DEFAULT_FALSE;
    }

    public static boolean portalGunCanPortalsResizeWhenCreated() {
        return DEFAULT_TRUE;
    }

    public static boolean portalGunCanPortalProjectilesChunkload() {
        return DEFAULT_TRUE;
    }

    public static boolean portalGunSeeThroughPortals() {
        return DEFAULT_TRUE;
    }

    public static boolean portalGunFancyPortals() {
        return DEFAULT_TRUE;
    }

    public static int portalGunMaxShootDistance() {
        return DEFAULT_MAX_SHOOT_DISTANCE;
    }

    public static double portalGunMinFloorExitSpeed() {
        return DEFAULT_MIN_FLOOR_EXIT_SPEED;
    }

    public static int portalGunMaxLiveViews() {
        return DEFAULT_MAX_LIVE_VIEWS;
    }

    public static double portalGunMaxExitSpeed() {
        return DEFAULT_MAX_EXIT_SPEED;
    }

    public static boolean portalGunMoonPullsBlocks() {
        return DEFAULT_TRUE;
    }

    public static int portalGunMoonPortalSeconds() {
        return DEFAULT_MOON_PORTAL_SECONDS;
    }

    public static int portalGunMoonBlockCap() {
        return DEFAULT_MOON_BLOCK_CAP;
    }

    /**
     * These constants are declared after the getters. That order is fine because static final
     * primitives set from constant expressions are compile-time constants, so no getter can read
     * them before they are initialized.
     */
    private static final boolean DEFAULT_FALSE = false;
    private static final boolean DEFAULT_TRUE = true;
    private static final int DEFAULT_MAX_SHOOT_DISTANCE = 10000;
    private static final int DEFAULT_MAX_LIVE_VIEWS = 8;
    private static final double DEFAULT_MIN_FLOOR_EXIT_SPEED = 0.6D;
    private static final double DEFAULT_MAX_EXIT_SPEED = 0.0D;
    private static final int DEFAULT_MOON_PORTAL_SECONDS = 10;
    private static final int DEFAULT_MOON_BLOCK_CAP = 500;
}
