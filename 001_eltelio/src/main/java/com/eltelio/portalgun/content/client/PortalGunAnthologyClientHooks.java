/*
 * Connects Portal Gun portals to Anthology's client portal hooks. An outline policy decides for
 * each viewer which portals get an outline, and a custom view routes moon portals to the moon view
 * renderer. A portal is outlined only when it is a gun portal whose owner is known and equals
 * either the viewer's own UUID or the owner resolved from a Portal Gun held in either hand.
 */
package com.eltelio.portalgun.content.client;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.client.PortalClientHooks;
import com.eltelio.portalgun.content.client.renderer.PortalGunMoonViewRenderer;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public final class PortalGunAnthologyClientHooks {
    private PortalGunAnthologyClientHooks() {
    }

    public static void register() {
        // Outline only portals owned by the viewer or by a gun the viewer is holding.
        PortalClientHooks.setOutlinePolicy(PortalGunAnthologyClientHooks::outlinesPortal);
        // Moon portals are drawn by the moon view renderer.
        PortalClientHooks.registerCustomView(portal -> portal instanceof PortalGunPortalEntity gunPortal
                && gunPortal.isMoonPortal(), PortalGunMoonViewRenderer::render);
    }

    private static boolean outlinesPortal(final PortalEntity portal, final LocalPlayer viewer) {
        if (!(portal instanceof PortalGunPortalEntity gunPortal)) {
            return false;
        }
        final UUID owner = gunPortal.getOwnerId();
        // This check is needed because the equals calls below would throw on a null owner.
        if (owner == null) {
            return false;
        }
        return owner.equals(viewer.getUUID()) || owner.equals(heldGunOwner(viewer.getMainHandItem(), viewer.getUUID()))
                || owner.equals(heldGunOwner(viewer.getOffhandItem(), viewer.getUUID()));
    }

    private static UUID heldGunOwner(final ItemStack stack, final UUID fallback) {
        // Non-gun stacks give null, and owner.equals(null) is false, so an empty hand or a non-gun
        // item never matches.
        return stack.getItem() instanceof PortalGunItem ? PortalGunItem.getPortalOwnerId(stack, fallback) : null;
    }
}
