package com.eltelio.portalgun.content.client.renderer;

import com.eltelio.anthology.portal.PortalShape;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * The view through a moon portal. No moon portal opens while every sender reports no moon aim
 * (see PortalGunPortalEntity.isMoonPortal), so there is nothing to draw yet.
 */
public final class PortalGunMoonViewRenderer {
    private PortalGunMoonViewRenderer() {
    }

    public static void render(Minecraft client, PortalShape frame, Vec3 innerCenter, Vec3 innerNormal, Vec3 innerOrientation, Matrix4f projection,
            float partialTick) {
    }
}
