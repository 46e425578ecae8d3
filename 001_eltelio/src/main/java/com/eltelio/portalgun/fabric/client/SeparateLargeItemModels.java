package com.eltelio.portalgun.fabric.client;

import com.eltelio.portalgun.registry.PortalGunContent;

import java.util.Collection;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * Maps large items to dedicated "gui" models, which are used for GUI, ground and fixed renders
 * in place of the item's normal baked model. All other render contexts keep the normal model.
 */
public final class SeparateLargeItemModels {

    private static Map<class_1792, class_2960> guiModels;

    private SeparateLargeItemModels() {
    }

    /**
     * Returns the gui model for the stack, or {@code null} if its normal baked model should be used.
     */
    public static class_2960 modelFor(class_1799 stack) {
        // Items with no entry give null.
        return models().get(stack.method_7909());
    }

    public static Collection<class_2960> all() {
        return models().values();
    }

    private static Map<class_1792, class_2960> models() {
        // Built on first use, so PortalGunContent fields are read only when a model is first
        // needed.
        if (guiModels == null) {
            // Map.ofEntries throws on duplicate or null keys or values, and the resulting map
            // cannot be modified.
            guiModels = Map.ofEntries(
                    entry(PortalGunContent.PORTAL_GUN, "portal_gun_gui"),
                    entry(PortalGunContent.PORTAL_GUN_ATLAS, "portal_gun_atlas_gui"),
                    entry(PortalGunContent.PORTAL_GUN_P_BODY, "portal_gun_p_body_gui"),
                    entry(PortalGunContent.PORTAL_GUN_CRAISIN, "portal_gun_craisin_gui"),
                    entry(PortalGunContent.PORTAL_GUN_LAYNCE, "portal_gun_laynce_gui"));
        }
        return guiModels;
    }

    private static Map.Entry<class_1792, class_2960> entry(class_1792 item, String modelPath) {
        // Example: "portal_gun_gui" gives namespace "portal_gun" and path "item/portal_gun_gui".
        return Map.entry(item, class_2960.method_60655("portal_gun", "item/" + modelPath));
    }
}
