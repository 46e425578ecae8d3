package com.eltelio.anthology.portal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.class_1297;

/**
 * Integration hooks for the portal engine.
 * <p>
 * <b>Settings</b> ({@link #setSettings}) configure the engine; a null value restores the defaults.
 * <p>
 * <b>Transit exclusions / listeners</b> let other modules keep entities out of portal transit and
 * observe transits without couplings in the core engine.
 */
public final class PortalHooks {
    private static final List<Predicate<class_1297>> TRANSIT_EXCLUSIONS = new CopyOnWriteArrayList<>();
    private static final List<TransitListener> TRANSIT_LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile PortalSettings settings = PortalSettings.DEFAULT;

    private PortalHooks() {
    }

    // --- settings ------------------------------------------------------------

    /**
     * Installs live portal settings.
     */
    public static void setSettings(PortalSettings newSettings) {
        settings = newSettings == null ? PortalSettings.DEFAULT : newSettings;
    }

    public static PortalSettings settings() {
        return settings;
    }

    // --- transit exclusions / listeners --------------------------------------

    /**
     * Excludes matching entities from portal transit.
     */
    public static void addTransitExclusion(Predicate<class_1297> exclusion) {
        TRANSIT_EXCLUSIONS.add(exclusion);
    }

    public static void addTransitListener(TransitListener listener) {
        TRANSIT_LISTENERS.add(listener);
    }

    public static boolean isTransitExcluded(class_1297 entity) {
        for (Predicate<class_1297> exclusion : TRANSIT_EXCLUSIONS) {
            if (exclusion.test(entity)) {
                return true;
            }
        }
        return false;
    }

    static void fireTransit(class_1297 entity, PortalEntity from, PortalEntity to) {
        for (TransitListener listener : TRANSIT_LISTENERS) {
            listener.onTransit(entity, from, to);
        }
    }

    @FunctionalInterface
    public interface TransitListener {
        void onTransit(class_1297 entity, PortalEntity from, PortalEntity to);
    }
}
