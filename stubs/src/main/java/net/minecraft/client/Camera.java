// Stand-in for Minecraft's Camera, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import org.joml.Matrix4f;

public class Camera {
    private boolean initialized;
    private boolean detached;

    private Matrix4f createProjectionMatrixForCulling() {
        return new Matrix4f();
    }
}
