// Stand-in for Minecraft's GlobalSettingsUniform, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.world.phys.Vec3;

public class GlobalSettingsUniform implements AutoCloseable {
    public void update(int width, int height, double glintAlpha, long gameTime, DeltaTracker deltaTracker, int menuBlurRadius,
            Vec3 cameraPos, boolean useRgss) {
    }

    @Override
    public void close() {
    }
}
