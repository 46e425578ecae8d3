// Stand-in for Minecraft's Camera, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class Camera {
    private boolean initialized;
    private boolean detached;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vec3 position() {
        return position;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /** The perspective of the field of view option over the window's shape, out to four times the render distance. */
    private Matrix4f createProjectionMatrixForCulling() {
        Minecraft minecraft = Minecraft.getInstance();
        com.mojang.blaze3d.pipeline.RenderTarget window = minecraft.getMainRenderTarget();
        return new Matrix4f().perspective((float) Math.toRadians(minecraft.options.fov().get()), (float) window.width / window.height, 0.05F,
                minecraft.options.getEffectiveRenderDistance() * 64.0F);
    }
}
