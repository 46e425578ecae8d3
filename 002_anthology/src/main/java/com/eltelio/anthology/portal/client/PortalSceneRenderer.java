package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalShape;
import com.eltelio.anthology.portal.PortalTransforms;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the level as seen through one portal: from the camera carried through the pair to the
 * far side. Transparency passes that cannot run nested are off meanwhile.
 */
public final class PortalSceneRenderer {
    private static boolean renderingScene;

    private PortalSceneRenderer() {
    }

    public static boolean isRenderingScene() {
        return renderingScene;
    }

    /** The camera position behind the destination matching the camera in front of the source. */
    static Vec3 viewPosition(PortalEntity source, PortalEntity destination, Vec3 cameraPos) {
        PortalShape from = source.getWorldPortalShape();
        PortalShape to = destination.getWorldPortalShape();
        return to.center().add(PortalTransforms.transformPosition(from, to, cameraPos.subtract(from.center())));
    }

    static void renderView(PortalEntity source, PortalEntity destination, Camera camera) {
        Vec3 viewPosition = viewPosition(source, destination, camera.getPosition());
        PortalSectionViews.collect(() -> {
        });
        renderingScene = true;
        try {
            Camera view = new Camera();
            view.setPosition(viewPosition);
        } finally {
            renderingScene = false;
        }
    }
}
