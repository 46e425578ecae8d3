// Stand-in for Minecraft's LevelRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Camera;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/** Draws the level: here its draws record in the main target what they were given. */
public class LevelRenderer {
    private final net.minecraft.client.Minecraft minecraft;
    private final net.minecraft.client.renderer.extract.LevelExtractor levelExtractor = new net.minecraft.client.renderer.extract.LevelExtractor();
    private SectionRenderDispatcher sectionRenderDispatcher;
    private ViewArea viewArea;
    private SectionOcclusionGraph sectionOcclusionGraph = new SectionOcclusionGraph();
    private ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections = new ObjectArrayList<>();
    private Set<BlockEntity> globalBlockEntities = new HashSet<>();
    private int lastCameraSectionX;
    private int lastCameraSectionY;
    private int lastCameraSectionZ;
    private double prevCamX;
    private double prevCamY;
    private double prevCamZ;
    private double prevCamRotX;
    private double prevCamRotY;
    private double xTransparentOld;
    private double yTransparentOld;
    private double zTransparentOld;
    private VertexBuffer cloudBuffer;
    private boolean generateClouds;
    private int prevCloudX;
    private int prevCloudY;
    private int prevCloudZ;
    private Vec3 prevCloudColor;
    private CloudStatus prevCloudsType;
    private int rainSoundTime;

    public LevelRenderer(net.minecraft.client.Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public net.minecraft.client.renderer.extract.LevelExtractor levelExtractor() {
        return levelExtractor;
    }

    private void renderEntity(Entity entity, double camX, double camY, double camZ, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource) {
        // Only records the entity's type key and UUID in the main target, where Minecraft's
        // LevelRenderer hands the entity to its renderer to draw.
        minecraft.getMainRenderTarget().record("entity " + net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " "
                + entity.getUUID());
    }

    /**
     * Draws one layer of the visible sections. The stand-in's blocks have no layers of their own: each section draws its blocks in the
     * solid layer, which records it.
     */
    private void renderSectionLayer(RenderType renderType, double camX, double camY, double camZ, org.joml.Matrix4f frustumMatrix,
            org.joml.Matrix4f projectionMatrix) {
        if (renderType.equals(RenderType.solid())) {
            for (SectionRenderDispatcher.RenderSection section : visibleSections) {
                net.minecraft.core.BlockPos origin = section.getOrigin();
                minecraft.getMainRenderTarget().record(String.format("section (%d, %d, %d)", origin.getX() >> 4, origin.getY() >> 4, origin.getZ() >> 4));
            }
        }
    }

    /**
     * Empty in this stub, so no rain or snow is drawn, unlike Minecraft.
     */
    private void renderSnowAndRain(LightTexture lightTexture, float partialTick, double camX, double camY, double camZ) {
    }

    private void renderWorldBorder(Camera camera) {
        // Records the camera's position and rotation instead of drawing the world border.
        minecraft.getMainRenderTarget().record(String.format("camera (%.2f, %.2f, %.2f) yaw=%.1f pitch=%.1f", camera.getPosition().x,
                camera.getPosition().y, camera.getPosition().z, camera.getYRot() + 0.0F, camera.getXRot() + 0.0F));
    }

    public void renderSky(org.joml.Matrix4f frustumMatrix, org.joml.Matrix4f projectionMatrix, float partialTick, Camera camera, boolean isFoggy,
            Runnable skyFogSetup) {
        // Records only the word sky; no sky is drawn.
        minecraft.getMainRenderTarget().record("sky");
    }
}
