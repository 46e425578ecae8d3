/*
 * Client-side Forge hooks. They register the time-dilation field renderer and the portal view
 * shader, capture the level view matrix during world rendering, and draw portal views once the
 * level is finished. Each client tick advances client time dilation, camera shake and portal roll,
 * and camera shake offsets are added to the camera angles every frame. Portal roll reaches the
 * camera through GravityHooks. levelViewMatrix carries state between the two render stages of one
 * frame.
 */
package com.eltelio.anthology.forge;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.portal.client.PortalRollClientState;
import com.eltelio.anthology.portal.client.PortalViewRenderer;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.shake.client.CameraShake;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;
import com.eltelio.anthology.time.client.TimeDilationFieldRenderer;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Forge-only client bridges for Anthology world rendering and camera hooks. */
final class AnthologyForgeClient {
    /**
     * Set at AFTER_WEATHER and taken, then cleared, at AFTER_LEVEL of the same frame. It is null
     * whenever no capture happened this frame.
     */
    private static Matrix4f levelViewMatrix;

    private AnthologyForgeClient() {}

    static void init(IEventBus modEventBus) {
        // Adds the portal roll angle to the camera roll that GravityHooks computes.
        GravityHooks.addCameraRollSource(PortalRollClientState::getRollDegrees);
        modEventBus.addListener(AnthologyForgeClient::registerRenderers);
        modEventBus.addListener(AnthologyForgeClient::registerShaders);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForgeClient::renderLevelStage);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForgeClient::clientTick);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForgeClient::cameraAngles);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(AnthologyEntities.timeDilationField(), TimeDilationFieldRenderer::new);
    }

    private static void registerShaders(RegisterShadersEvent event) {
        // Clearing first means a failed load leaves no shader set, rather than the instance from
        // the previous resource load.
        PortalViewRenderer.clearPortalViewShader();
        try {
            // Builds the anthology portal_view shader from the current resources; a missing or
            // broken resource makes the constructor throw. registerShader passes the loaded
            // instance to setPortalViewShader.
            event.registerShader(
                    new ShaderInstance(event.getResourceProvider(), Anthology.id("portal_view"), DefaultVertexFormat.f_85817_),
                    PortalViewRenderer::setPortalViewShader
            );
        } catch (IOException | RuntimeException exception) {
            Anthology.LOGGER.error("Failed to register portal view shader", exception);
        }
    }

    private static void renderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // The pose stack's matrix is reused, so it is copied here to keep the snapshot fixed
            // until AFTER_LEVEL.
            levelViewMatrix = new Matrix4f(event.getPoseStack().m_85850_().m_252922_());
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            Matrix4f viewMatrix = levelViewMatrix;
            // Clearing stops a later frame that skips AFTER_WEATHER from reusing this frame's
            // matrix.
            levelViewMatrix = null;
            if (viewMatrix == null) {
                // Fallback view that rotates only. It is built from the conjugate of the
                // quaternion the camera returns, which for a unit quaternion is the inverse
                // rotation. JOML writes the conjugate into the new Quaternionf, so the camera's
                // own quaternion is not changed.
                viewMatrix = new Matrix4f().rotation(event.getCamera().m_253121_().conjugate(new Quaternionf()));
            }
            PortalViewRenderer.render(event.getCamera(), viewMatrix, event.getProjectionMatrix(), event.getPartialTick());
        }
    }

    /**
     * ClientTickEvent fires at START and END, so the work runs once per tick at END. Time dilation
     * ticks only while minecraft.f_91073_ is set, but shake and roll tick regardless.
     */
    private static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null) {
            ClientTimeDilationTicker.tick(minecraft.f_91073_);
        }
        CameraShake.tick();
        PortalRollClientState.tick(minecraft);
    }

    private static void cameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no level or player there is nothing to shake, so shake state is reset.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            CameraShake.clear();
            return;
        }
        // The sample time blends ticks with the frame's partial tick. For example, f_19797_ of 100
        // and a partial tick of 0.25 give 100.25, so the shake moves smoothly between ticks. The
        // returned angles are added to the angles already computed, and null means no shake this
        // frame.
        CameraShake.Angles angles = CameraShake.angles(event.getCamera().m_90583_(), (float) (minecraft.f_91074_.f_19797_ + event.getPartialTick()));
        if (angles != null) {
            event.setYaw(event.getYaw() + angles.yaw());
            event.setPitch(event.getPitch() + angles.pitch());
            event.setRoll(event.getRoll() + angles.roll());
        }
    }

}
