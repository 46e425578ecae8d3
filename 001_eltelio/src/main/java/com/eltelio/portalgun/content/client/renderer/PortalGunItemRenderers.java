/*
 * Builds the held-item renderer for a portal gun: the model and animation resources are shared by
 * every gun, while the texture comes from the item's own variant.
 */
package com.eltelio.portalgun.content.client.renderer;

import com.eltelio.portalgun.content.client.model.ResourceBackedGeoItemModel;
import com.eltelio.portalgun.content.item.PortalGunItem;

public final class PortalGunItemRenderers {
    private PortalGunItemRenderers() {
    }

    public static AnimatedHeldItemRenderer<PortalGunItem> create(PortalGunItem item) {
        return new AnimatedHeldItemRenderer<>(new ResourceBackedGeoItemModel<>(
                PortalGunItem.MODEL_LOCATION,
                item.getVariant().modelTexture(),
                PortalGunItem.ANIMATION_LOCATION));
    }
}
