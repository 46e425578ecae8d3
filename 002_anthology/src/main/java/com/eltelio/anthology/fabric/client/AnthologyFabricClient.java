/*
 * Sets up the client side. It routes serverbound payloads through the bridge, registers renderers
 * for the time-dilation field and for multipart parts, and adds the portal roll as a camera roll
 * source. It also loads the portal-view shader, draws portal views at the end of world rendering,
 * ticks client-side effects and attaches receivers for clientbound payloads.
 */
package com.eltelio.anthology.fabric.client;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.fabric.AnthologyFabricClientBridge;
import com.eltelio.anthology.fabric.AnthologyFabricEntities;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.portal.client.PortalRollClientState;
import com.eltelio.anthology.portal.client.PortalViewRenderer;
import com.eltelio.anthology.portal.client.PortalViewUniforms;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.shake.client.CameraShake;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;
import com.eltelio.anthology.time.client.ContractionAfterimages;
import com.eltelio.anthology.time.client.TimeDilationFieldRenderer;

import java.io.IOException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_290;
import net.minecraft.class_8710;

public final class AnthologyFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AnthologyFabricClientBridge.setServerSender(ClientPlayNetworking::send);
        EntityRendererRegistry.register(AnthologyEntities.timeDilationField(), TimeDilationFieldRenderer::new);
        GravityHooks.addCameraRollSource(PortalRollClientState::getRollDegrees);
        // The old shader is cleared before registering, so if registration fails the renderer
        // holds no shader instead of a stale one; the error is logged and loading continues.
        CoreShaderRegistrationCallback.EVENT.register(context -> {
            PortalViewRenderer.clearPortalViewShader();
            try {
                context.register(
                        Anthology.id("portal_view"),
                        class_290.field_1585,
                        PortalViewRenderer::setPortalViewShader);
            } catch (IOException | RuntimeException exception) {
                Anthology.LOGGER.error("Failed to register portal view shader", exception);
            }
        });
        WorldRenderEvents.LAST.register(context -> {
            // Per-frame uniform state is reset before the portal views are drawn with this frame's
            // camera and matrices.
            PortalViewUniforms.beginFrame();
            PortalViewRenderer.render(
                context.camera(),
                context.positionMatrix(),
                context.projectionMatrix(),
                context.tickCounter());
        });
        // Reads MULTIPART_PART at this point, so the common content registration must already have
        // assigned it.
        EntityRendererRegistry.register(AnthologyFabricEntities.MULTIPART_PART, MultipartPartRenderer::new);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The dilation and afterimage tickers need field_1687 and are skipped while it is
            // null; camera shake and portal roll tick on every client tick.
            if (client.field_1687 != null) {
                ClientTimeDilationTicker.tick(client.field_1687);
                ContractionAfterimages.tick(client.field_1687);
            }
            CameraShake.tick();
            PortalRollClientState.tick(client);
        });
        AnthologyNetwork.onClientbound(AnthologyFabricClient::registerClientboundReceiver);
    }

    private static <T extends class_8710> void registerClientboundReceiver(AnthologyNetwork.ClientboundPayload<T> payload) {
        // Each clientbound handler is moved onto the client thread with execute, regardless of the
        // thread the packet arrived on.
        ClientPlayNetworking.registerGlobalReceiver(payload.type(), (message, context) -> context.client()
                .execute(() -> payload.handler().accept(message, context.player())));
    }
}
