package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.mixins.portal.client.CameraPortalViewAccessor;
import com.eltelio.anthology.mixins.portal.client.GameRendererPortalAccessor;
import com.eltelio.anthology.mixins.portal.client.LevelRendererPortalSceneInvoker;
import com.eltelio.anthology.mixins.portal.client.LevelRendererPortalViewAreaAccessor;
import com.eltelio.anthology.mixins.portal.client.MinecraftMainRenderTargetAccessor;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalHooks;
import com.eltelio.anthology.portal.PortalShape;
import com.eltelio.anthology.portal.PortalTransforms;
import com.eltelio.anthology.portal.PortalTransitMath;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexSorting;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws the level as seen through one portal: from the camera carried through the pair to the
 * far side, into the view's own target. Transparency passes that cannot run nested are off meanwhile.
 */
public final class PortalSceneRenderer {
    /** Only the first level of views is drawn; a view seen inside a view is not. */
    private static final int DEPTH = 0;
    /**
     * Each source portal's target and section graph, least recently drawn first; those beyond the
     * live-view limit are released.
     */
    private static final LinkedHashMap<UUID, View> VIEWS = new LinkedHashMap<>(16, 0.75F, true);
    private static boolean renderingScene;

    private PortalSceneRenderer() {
    }

    private record View(RenderTarget target, SectionOcclusionGraph graph) {
    }

    public static boolean isRenderingScene() {
        return renderingScene;
    }

    /** The camera position behind the destination matching the camera in front of the source. */
    static Vec3 viewPosition(PortalEntity source, PortalEntity destination, Vec3 cameraPos) {
        PortalShape from = source.getWorldPortalShape();
        PortalShape to = destination.getWorldPortalShape();
        return to.center().add(PortalTransforms.transformPosition(from, to, cameraPos.subtract(from.center())));
    }

    /** The camera carried through the pair: behind the destination, its look turned by the pair. */
    static Camera viewCamera(PortalEntity source, PortalEntity destination, Camera camera) {
        Vec3 look = PortalTransforms.transformVector(source, destination, Vec3.directionFromRotation(camera.getXRot(), camera.getYRot()));
        Camera view = new Camera();
        view.setPosition(viewPosition(source, destination, camera.getPosition()));
        view.setRotation(PortalTransforms.yawFromLook(look), PortalTransforms.pitchFromLook(look));
        CameraPortalViewAccessor flags = (CameraPortalViewAccessor) view;
        flags.anthology$setInitialized(true);
        // Seen from outside, as a detached camera is: the player is drawn where it stands in the view.
        flags.anthology$setDetached(true);
        return view;
    }

    /**
     * Whether the view through a pair draws the entity: one whose box reaches in front of the
     * destination's face. What lies behind the destination is inside its wall, and the destination
     * itself is seen from behind.
     */
    static boolean drawsEntity(PortalEntity destination, Entity entity) {
        if (entity == destination) {
            return false;
        }
        PortalShape to = destination.getWorldPortalShape();
        AABB box = entity.getBoundingBox();
        return to.localCoords(box.getCenter()).depth() + PortalTransitMath.halfExtentAlong(box, to.normal()) > 0.0;
    }

    /** Draws the view through the pair into the view's own target, and returns that target to be drawn onto the source's opening. */
    static RenderTarget renderView(PortalEntity source, PortalEntity destination, Camera camera, Matrix4f projection, DeltaTracker deltaTracker,
            float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        RenderTarget main = minecraft.getMainRenderTarget();
        View view = view(source.getUUID(), main);
        view.target().clear();
        Camera viewCamera = viewCamera(source, destination, camera);
        Matrix4f rotation = new Matrix4f().rotationX((float) Math.toRadians(viewCamera.getXRot()))
                .rotateY((float) Math.toRadians(viewCamera.getYRot() + 180.0F));
        Frustum frustum = new Frustum(rotation, ((CameraPortalViewAccessor) viewCamera).anthology$createProjectionMatrixForCulling());
        frustum.prepare(viewCamera.getPosition().x, viewCamera.getPosition().y, viewCamera.getPosition().z);
        LevelRenderer levelRenderer = minecraft.levelRenderer;
        LevelRendererPortalViewAreaAccessor area = (LevelRendererPortalViewAreaAccessor) levelRenderer;
        RendererState saved = RendererState.save(area);
        Matrix4f savedProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting sorting = RenderSystem.getVertexSorting();
        setMainRenderTarget(minecraft, view.target());
        renderingScene = true;
        try {
            PortalSectionViews.swapInSectionsSeenFrom(levelRenderer, view.graph(), viewCamera, frustum);
            cameraMovedTo(area, viewCamera);
            RenderSystem.setProjectionMatrix(projection, sorting);
            drawLevel(minecraft, source, destination, viewCamera, rotation, projection, deltaTracker, partialTick);
        } finally {
            renderingScene = false;
            setMainRenderTarget(minecraft, main);
            RenderSystem.setProjectionMatrix(savedProjection, sorting);
            saved.restore(area);
        }
        return view.target();
    }

    private static View view(UUID source, RenderTarget main) {
        View view = VIEWS.computeIfAbsent(source, id -> new View(new RenderTarget("the view through " + id, main.width, main.height),
                PortalSectionViews.newViewGraph()));
        Iterator<View> eldest = VIEWS.values().iterator();
        while (VIEWS.size() > Math.max(1, PortalHooks.settings().maxLiveViews())) {
            eldest.next().target().destroyBuffers();
            eldest.remove();
        }
        return view;
    }

    /** The target the level is drawn into, where the game renderer and the client read it. */
    private static void setMainRenderTarget(Minecraft minecraft, RenderTarget target) {
        ((GameRendererPortalAccessor) minecraft.gameRenderer).anthology$setMainRenderTarget(target);
        ((MinecraftMainRenderTargetAccessor) minecraft).anthology$setMainRenderTarget(target);
    }

    /** The renderer's camera bookkeeping follows the view camera while the view is drawn. */
    private static void cameraMovedTo(LevelRendererPortalViewAreaAccessor renderer, Camera view) {
        Vec3 pos = view.getPosition();
        renderer.anthology$setLastCameraSectionX((int) Math.floor(pos.x) >> 4);
        renderer.anthology$setLastCameraSectionY((int) Math.floor(pos.y) >> 4);
        renderer.anthology$setLastCameraSectionZ((int) Math.floor(pos.z) >> 4);
        renderer.anthology$setPrevCamX(pos.x);
        renderer.anthology$setPrevCamY(pos.y);
        renderer.anthology$setPrevCamZ(pos.z);
        renderer.anthology$setPrevCamRotX(view.getXRot());
        renderer.anthology$setPrevCamRotY(view.getYRot());
        renderer.anthology$setTransparentSortX(pos.x);
        renderer.anthology$setTransparentSortY(pos.y);
        renderer.anthology$setTransparentSortZ(pos.z);
    }

    /**
     * The sky where the view may show it, the sections seen from the view camera, the entities in front of the destination, weather and
     * the world border, with the view's fog and globals.
     */
    private static void drawLevel(Minecraft minecraft, PortalEntity source, PortalEntity destination, Camera view, Matrix4f rotation,
            Matrix4f projection, DeltaTracker deltaTracker, float partialTick) {
        int renderDistance = minecraft.options.getEffectiveRenderDistance();
        RenderTarget target = minecraft.getMainRenderTarget();
        Vec3 eye = view.getPosition();
        RenderSystem.setShaderFog(PortalViewUniforms.fog(((GameRendererPortalAccessor) minecraft.gameRenderer).anthology$getFogRenderer()
                .setupFog(view, renderDistance, deltaTracker)));
        // Full enchantment glint and no menu blur inside the view.
        PortalViewUniforms.globals(target.width, target.height, 1.0, minecraft.level.getGameTime(), deltaTracker, 0, eye, false);
        if (PortalSkyQueries.shouldRenderSky(source.getUUID(), destination.getUUID(), DEPTH)) {
            minecraft.levelRenderer.renderSky(rotation, projection, partialTick, view, false, () -> {
            });
        }
        LevelRendererPortalSceneInvoker scene = (LevelRendererPortalSceneInvoker) minecraft.levelRenderer;
        // As the game orders its layers: the opaque and cutout ones before the entities, the translucent one after them.
        for (RenderType layer : List.of(RenderType.solid(), RenderType.cutoutMipped(), RenderType.cutout())) {
            scene.anthology$renderPortalSectionLayer(layer, eye.x, eye.y, eye.z, rotation, projection);
        }
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        PoseStack poseStack = new PoseStack();
        for (Entity entity : minecraft.level.getEntities((Entity) null, new AABB(eye, eye).inflate(renderDistance * 16.0), entity -> drawsEntity(destination, entity))) {
            scene.anthology$renderPortalEntity(entity, eye.x, eye.y, eye.z, partialTick, poseStack, buffers);
        }
        buffers.endBatch();
        scene.anthology$renderPortalSectionLayer(RenderType.translucent(), eye.x, eye.y, eye.z, rotation, projection);
        scene.anthology$renderPortalWeather(minecraft.gameRenderer.lightTexture(), partialTick, eye.x, eye.y, eye.z);
        scene.anthology$renderPortalWorldBorder(view);
        // Asked once the view's depth is drawn; its answer decides the sky of the next frame's view.
        PortalSkyQueries.querySkyVisibility(source.getUUID(), destination.getUUID(), DEPTH);
    }

    /** The renderer's state a view changes, as it was before the view. */
    private record RendererState(ViewArea viewArea, SectionOcclusionGraph graph, ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections,
            Set<BlockEntity> globalBlockEntities, int sectionX, int sectionY, int sectionZ, double camX, double camY, double camZ, double camRotX,
            double camRotY, double sortX, double sortY, double sortZ, VertexBuffer cloudBuffer, boolean generateClouds, int cloudX, int cloudY,
            int cloudZ, Vec3 cloudColor, CloudStatus cloudsType, int rainSoundTime) {
        static RendererState save(LevelRendererPortalViewAreaAccessor r) {
            return new RendererState(r.anthology$getViewArea(), r.anthology$getSectionOcclusionGraph(), r.anthology$getVisibleSections(),
                    r.anthology$getGlobalBlockEntities(), r.anthology$getLastCameraSectionX(), r.anthology$getLastCameraSectionY(),
                    r.anthology$getLastCameraSectionZ(), r.anthology$getPrevCamX(), r.anthology$getPrevCamY(), r.anthology$getPrevCamZ(),
                    r.anthology$getPrevCamRotX(), r.anthology$getPrevCamRotY(), r.anthology$getTransparentSortX(), r.anthology$getTransparentSortY(),
                    r.anthology$getTransparentSortZ(), r.anthology$getCloudBuffer(), r.anthology$getGenerateClouds(), r.anthology$getPrevCloudX(),
                    r.anthology$getPrevCloudY(), r.anthology$getPrevCloudZ(), r.anthology$getPrevCloudColor(), r.anthology$getPrevCloudsType(),
                    r.anthology$getRainSoundTime());
        }

        void restore(LevelRendererPortalViewAreaAccessor r) {
            r.anthology$setViewArea(viewArea);
            r.anthology$setSectionOcclusionGraph(graph);
            r.anthology$setVisibleSections(visibleSections);
            r.anthology$setGlobalBlockEntities(globalBlockEntities);
            r.anthology$setLastCameraSectionX(sectionX);
            r.anthology$setLastCameraSectionY(sectionY);
            r.anthology$setLastCameraSectionZ(sectionZ);
            r.anthology$setPrevCamX(camX);
            r.anthology$setPrevCamY(camY);
            r.anthology$setPrevCamZ(camZ);
            r.anthology$setPrevCamRotX(camRotX);
            r.anthology$setPrevCamRotY(camRotY);
            r.anthology$setTransparentSortX(sortX);
            r.anthology$setTransparentSortY(sortY);
            r.anthology$setTransparentSortZ(sortZ);
            r.anthology$setCloudBuffer(cloudBuffer);
            r.anthology$setGenerateClouds(generateClouds);
            r.anthology$setPrevCloudX(cloudX);
            r.anthology$setPrevCloudY(cloudY);
            r.anthology$setPrevCloudZ(cloudZ);
            r.anthology$setPrevCloudColor(cloudColor);
            r.anthology$setPrevCloudsType(cloudsType);
            r.anthology$setRainSoundTime(rainSoundTime);
        }
    }
}
