/*
 * Draws Portal Gun portal entities with Anthology's generic portal renderer unchanged; the
 * subclass only fixes the entity type for registration.
 */
package com.eltelio.portalgun.content.client.renderer;

import com.eltelio.anthology.portal.client.PortalEntityRenderer;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class PortalGunPortalRenderer extends PortalEntityRenderer<PortalGunPortalEntity> {
    public PortalGunPortalRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }
}
