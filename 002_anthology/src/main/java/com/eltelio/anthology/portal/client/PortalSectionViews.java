package com.eltelio.anthology.portal.client;

/** Gathers the sections seen through a portal; the view frustum is not widened meanwhile. */
public final class PortalSectionViews {
    private static boolean collectingSections;

    private PortalSectionViews() {
    }

    public static boolean isCollectingSections() {
        return collectingSections;
    }

    static void collect(Runnable collection) {
        collectingSections = true;
        try {
            collection.run();
        } finally {
            collectingSections = false;
        }
    }
}
