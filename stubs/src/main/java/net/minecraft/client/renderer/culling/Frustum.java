// Stand-in for Minecraft's Frustum, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.culling;

import org.joml.Matrix4f;

/** The volume a camera sees, from its view rotation and projection. */
public class Frustum {
    private final Matrix4f modelView;
    private final Matrix4f projection;

    public Frustum(Matrix4f modelView, Matrix4f projection) {
        this.modelView = modelView;
        this.projection = projection;
    }

    /** A copy moved back until it holds the whole section cube around the camera. */
    public Frustum offsetToFullyIncludeCameraCube(int bound) {
        return new Frustum(modelView, projection);
    }
}
