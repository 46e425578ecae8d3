/*
 * Wires the shared mod core into Fabric on the common side. It runs core init and the content
 * bootstrap, installs a factory for multipart part entities, plugs Fabric networking into
 * AnthologyNetwork, and hooks up commands, tracking, server ticks and player lifecycle events.
 * AnthologyNetwork hands each payload description to the two registration methods below, which
 * register its codec and, for serverbound payloads, a receiver. Gravity, chronosphere and
 * time-dilation state is resent on join, respawn, world change and start of tracking, so clients
 * do not keep stale values.
 */
package com.eltelio.anthology.fabric;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.fabric.multipart.MultipartPartEntity;
import com.eltelio.anthology.gravity.GravityCommand;
import com.eltelio.anthology.gravity.GravitySync;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.registry.ContentBootstrap;
import com.eltelio.anthology.time.ChronosphereManager;
import com.eltelio.anthology.time.TimeDilationCommand;
import com.eltelio.anthology.time.TimeDilationManager;
import com.eltelio.anthology.time.TimeDilationSync;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class AnthologyFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Anthology.init();
        ContentBootstrap.ensure();
        // The lambda reads MULTIPART_PART each time a part is built, so the field only has to be
        // assigned before the first part is created, not before this line runs.
        MultipartFramework.setPartFactory((owner, partIndex, spec) ->
                new MultipartPartEntity(AnthologyFabricEntities.MULTIPART_PART, ((class_1297) owner).method_37908())
                        .anthology$configure(owner, partIndex, spec));

        AnthologyNetwork.setSender(new AnthologyNetwork.Sender() {
            @Override
            public void sendToPlayer(class_3222 player, class_8710 payload) {
                ServerPlayNetworking.send(player, payload);
            }

            @Override
            public void sendToTrackingAndSelf(class_1297 entity, class_8710 payload) {
                // The tracked entity is skipped in this loop and sent to once below if it is a
                // player, so a player never gets the payload twice.
                for (class_3222 player : PlayerLookup.tracking(entity)) {
                    if (player != entity) {
                        ServerPlayNetworking.send(player, payload);
                    }
                }
                if (entity instanceof class_3222 self) {
                    ServerPlayNetworking.send(self, payload);
                }
            }

            @Override
            public void sendToServer(class_8710 payload) {
                // Delegates to the bridge, whose sender is a no-op until a client initializer
                // replaces it.
                AnthologyFabricClientBridge.sendToServer(payload);
            }
        });
        // Common code registers only the S2C codecs; receivers for them are attached by the client
        // initializer.
        AnthologyNetwork.onClientbound(AnthologyFabric::registerClientboundType);
        AnthologyNetwork.onServerbound(AnthologyFabric::registerServerbound);
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> {
            GravityCommand.register(dispatcher);
            TimeDilationCommand.register(dispatcher);
        });
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) -> {
            GravitySync.syncToPlayer(player, trackedEntity);
            TimeDilationSync.syncRateToPlayer(player, trackedEntity);
        });
        ServerTickEvents.END_SERVER_TICK.register(TimeDilationManager::tickServer);
        // On join the player is both target and subject, so its own gravity is sent to itself;
        // chronosphere and persistent time-dilation effects are then refreshed.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            GravitySync.syncToPlayer(handler.field_14140, handler.field_14140);
            ChronosphereManager.refresh(handler.field_14140);
            TimeDilationManager.resyncPersistentEffects(handler.field_14140);
        });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            GravitySync.syncToPlayer(newPlayer, newPlayer);
            ChronosphereManager.refresh(newPlayer);
            TimeDilationManager.resyncPersistentEffects(newPlayer);
        });
        // World changes refresh gravity and chronosphere only; unlike join and respawn, persistent
        // time-dilation effects are not resynced here.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
        });
    }

    private static <T extends class_8710> void registerServerbound(AnthologyNetwork.ServerboundPayload<T> payload) {
        PayloadTypeRegistry.playC2S().register(payload.type(), payload.codec());
        ServerPlayNetworking.registerGlobalReceiver(payload.type(), (message, context) -> {
            // Handlers run inline only when the call is already on the server thread, and are
            // otherwise queued with execute so they still run there.
            if (context.server().method_18854()) {
                payload.handler().accept(message, context.player());
            } else {
                context.server().execute(() -> payload.handler().accept(message, context.player()));
            }
        });
    }

    private static <T extends class_8710> void registerClientboundType(AnthologyNetwork.ClientboundPayload<T> payload) {
        PayloadTypeRegistry.playS2C().register(payload.type(), payload.codec());
    }
}
