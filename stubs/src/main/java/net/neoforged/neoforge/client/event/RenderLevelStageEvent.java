// Stand-in for NeoForge's RenderLevelStageEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;
import org.joml.Matrix4f;

public abstract class RenderLevelStageEvent extends Event {
    private final Camera camera;
    private final Matrix4f modelViewMatrix;
    private final Matrix4f projectionMatrix;
    private final DeltaTracker deltaTracker;

    protected RenderLevelStageEvent(Camera camera, Matrix4f modelViewMatrix, Matrix4f projectionMatrix, DeltaTracker deltaTracker) {
        this.camera = camera;
        this.modelViewMatrix = modelViewMatrix;
        this.projectionMatrix = projectionMatrix;
        this.deltaTracker = deltaTracker;
    }

    public Camera getCamera() {
        return camera;
    }

    public Matrix4f getModelViewMatrix() {
        return modelViewMatrix;
    }

    public Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    /** Fired once the level has been drawn. */
    public static class AfterLevel extends RenderLevelStageEvent {
        public AfterLevel(Camera camera, Matrix4f modelViewMatrix, Matrix4f projectionMatrix, DeltaTracker deltaTracker) {
            super(camera, modelViewMatrix, projectionMatrix, deltaTracker);
        }
    }
}
