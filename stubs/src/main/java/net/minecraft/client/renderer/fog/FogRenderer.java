// Stand-in for Minecraft's FogRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

public class FogRenderer {
    public static final int FOG_UBO_SIZE = 48;

    /** The fog a camera sees: none in the stand-in level but the render distance's. */
    public FogData setupFog(Camera camera, int renderDistanceChunks, DeltaTracker deltaTracker) {
        FogData fog = new FogData();
        fog.renderDistanceEnd = renderDistanceChunks * 16.0F;
        fog.renderDistanceStart = fog.renderDistanceEnd * 0.9F;
        fog.environmentalEnd = fog.renderDistanceEnd;
        fog.skyEnd = fog.renderDistanceEnd;
        fog.cloudEnd = fog.renderDistanceEnd * 2.0F;
        return fog;
    }
}
