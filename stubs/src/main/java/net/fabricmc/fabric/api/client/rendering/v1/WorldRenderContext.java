// Stand-in for Fabric API's WorldRenderContext, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import org.joml.Matrix4f;

public interface WorldRenderContext {
    Camera camera();

    Matrix4f positionMatrix();

    Matrix4f projectionMatrix();

    DeltaTracker tickCounter();
}
