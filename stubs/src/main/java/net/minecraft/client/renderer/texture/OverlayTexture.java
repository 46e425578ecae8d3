// Stand-in for Minecraft's OverlayTexture, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 655360;

    private OverlayTexture() {
    }
}
