package com.eltelio.anthology.neoforge;

import com.eltelio.anthology.beam.client.BeamRenderTypes;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.portal.client.PortalRollClientState;
import com.eltelio.anthology.portal.client.PortalViewRenderer;
import com.eltelio.anthology.portal.client.PortalViewUniforms;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.shake.client.CameraShake;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;
import com.eltelio.anthology.time.client.ContractionAfterimages;
import com.eltelio.anthology.time.client.TimeDilationFieldRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-side NeoForge wiring, entered only on the physical client. init adds the portal roll as a
 * camera roll source and subscribes handlers on both buses: renderer and pipeline registration on
 * the mod bus, and per-tick updates, camera-angle changes and portal view drawing on the game bus.
 * The camera handler layers gravity roll and camera shake onto the angles the engine computed.
 * sendToServer is the client half of the network sender installed by the common entry point.
 */
final class AnthologyNeoforgeClient {
    private AnthologyNeoforgeClient() { }

    static void init(IEventBus modEventBus) {
        GravityHooks.addCameraRollSource(PortalRollClientState::getRollDegrees);
        modEventBus.addListener(AnthologyNeoforgeClient::registerRenderers);
        modEventBus.addListener(AnthologyNeoforgeClient::registerRenderPipelines);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforgeClient::clientTick);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforgeClient::cameraAngles);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforgeClient::renderPortalViews);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(AnthologyEntities.timeDilationField(), TimeDilationFieldRenderer::new);
    }

    private static void clientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // The time dilation and afterimage tickers need a level and are skipped without one, while
        // camera shake and portal roll tick on every client tick regardless.
        if (minecraft.level != null) {
            ClientTimeDilationTicker.tick(minecraft.level);
            ContractionAfterimages.tick(minecraft.level);
        }
        CameraShake.tick();
        PortalRollClientState.tick(minecraft);
    }

    private static void registerRenderPipelines(RegisterRenderPipelinesEvent event) {
        // A single beam pipeline and a beam OIT pipeline set are registered alongside every portal
        // view pipeline.
        PortalViewRenderer.pipelines().forEach(event::registerPipeline);
        event.registerPipeline(BeamRenderTypes.BEAM_PIPELINE);
        event.registerOitPipelineSet(BeamRenderTypes.BEAM_OIT_PIPELINES);
    }

    /** Once the level is drawn, the views through the portals are drawn with this frame's uniform slots. */
    private static void renderPortalViews(RenderLevelStageEvent.AfterLevel event) {
        PortalViewUniforms.beginFrame();
        PortalViewRenderer.render(event.getCamera(), event.getModelViewMatrix(), event.getProjectionMatrix(), event.getDeltaTracker());
    }

    static void sendToServer(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    private static void cameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a level or player, shake state is cleared and the angles are left untouched.
        if (minecraft.level == null || minecraft.player == null) {
            CameraShake.clear();
            return;
        }
        // Each offset is added to the current value, so roll already set by other listeners is
        // kept.
        event.setRoll(event.getRoll() + GravityHooks.cameraRollDegrees((float) event.getPartialTick()));
        // Shake time is the player's tick count plus the partial tick, so tick 40 at partial 0.25
        // gives 40.25 and shake advances smoothly between ticks.
        CameraShake.Angles angles = CameraShake.angles(
                event.getCamera().position(), minecraft.player.tickCount + event.getPartialTick());
        // A null result means no shake this frame, and yaw, pitch and roll keep their values.
        if (angles != null) {
            event.setYaw(event.getYaw() + angles.yaw());
            event.setPitch(event.getPitch() + angles.pitch());
            event.setRoll(event.getRoll() + angles.roll());
        }
    }
}
