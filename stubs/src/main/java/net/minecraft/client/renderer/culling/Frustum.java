// Stand-in for Minecraft's Frustum, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

/** The volume a camera sees, from its view rotation and projection, placed at the camera's position. */
public class Frustum {
    private final Matrix4f modelView;
    private final Matrix4f projection;
    private final FrustumIntersection intersection;
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f modelView, Matrix4f projection) {
        this.modelView = modelView;
        this.projection = projection;
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(modelView));
    }

    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    /** Whether the volume holds any of the box. */
    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ), (float) (box.maxX - camX),
                (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }

    /** A copy moved back until it holds the whole section cube around the camera; the stand-in's stays where the camera is. */
    public Frustum offsetToFullyIncludeCameraCube(int bound) {
        Frustum copy = new Frustum(modelView, projection);
        copy.prepare(camX, camY, camZ);
        return copy;
    }
}
