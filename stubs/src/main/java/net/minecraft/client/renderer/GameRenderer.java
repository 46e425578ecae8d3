// Stand-in for Minecraft's GameRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.fog.FogRenderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_SHADER = new ShaderInstance("minecraft:position",
            com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION);
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private RenderTarget mainRenderTarget;
    private final FogRenderer fogRenderer = new FogRenderer();
    private final LightTexture lightTexture = new LightTexture();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.mainRenderTarget = minecraft.getMainRenderTarget();
    }

    public LightTexture lightTexture() {
        return lightTexture;
    }

    public static ShaderInstance getPositionShader() {
        return POSITION_SHADER;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** Where the view bobbing would be added to the pose. */
    private void bobView(PoseStack poseStack, float partialTick) {
    }

    /** Sets up the camera pose for a frame: the view bobbing and whatever is added to it. */
    public PoseStack setupCameraPose(float partialTick) {
        PoseStack poseStack = new PoseStack();
        bobView(poseStack, partialTick);
        return poseStack;
    }

    public boolean useImprovedTransparency() {
        return true;
    }
}
