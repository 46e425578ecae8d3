/*
 * Wires the loader-independent mod code into NeoForge when the mod is constructed. It runs common
 * init, installs the NeoForge multipart part factory, and routes effect and entity registrations
 * through deferred registers. It also supplies the network transport and subscribes game-bus
 * handlers. Payload definitions from AnthologyNetwork are registered when the mod bus fires
 * RegisterPayloadHandlersEvent, each wrapped so its handler runs on the main thread. Player
 * lifecycle events push gravity and time-dilation state to clients, and every server tick advances
 * time dilation; client-only setup is handed to AnthologyNeoforgeClient on the physical client.
 */
package com.eltelio.anthology.neoforge;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.gravity.GravityCommand;
import com.eltelio.anthology.gravity.GravitySync;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.neoforge.multipart.MultipartPartEntity;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.registry.LegacyIds;
import com.eltelio.anthology.time.ChronosphereManager;
import com.eltelio.anthology.time.TimeDilationCommand;
import com.eltelio.anthology.time.TimeDilationManager;
import com.eltelio.anthology.time.TimeDilationSync;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("anthology")
public final class AnthologyNeoforge {
    /**
     * Deferred registers in the "anthology" namespace; entries added to them are only created once
     * the registers are attached to the mod bus and the registry event fires.
     */
    private static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "anthology");
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "anthology");

    public AnthologyNeoforge(IEventBus modEventBus) {
        Anthology.init();
        // The factory casts the owner to Entity, so any multipart owner that is not an Entity
        // makes part creation fail with ClassCastException.
        MultipartFramework.setPartFactory((owner, partIndex, spec) ->
                new MultipartPartEntity((Entity) owner, owner, partIndex, spec));

        // Entries and legacy-id aliases are all added before the registers are attached to the mod
        // bus below, because a DeferredRegister refuses new entries once registration has begun.
        AnthologyEffects.register(MOB_EFFECTS::register);
        AnthologyEntities.register(ENTITY_TYPES::register);
        LegacyIds.aliases(Registries.MOB_EFFECT).forEach(MOB_EFFECTS::addAlias);
        LegacyIds.aliases(Registries.ENTITY_TYPE).forEach(ENTITY_TYPES::addAlias);
        MOB_EFFECTS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);

        // Installs the NeoForge transport behind AnthologyNetwork: server-to-client sends use
        // PacketDistributor, and client-to-server sends are delegated to AnthologyNeoforgeClient,
        // which wraps ClientPacketDistributor.
        AnthologyNetwork.setSender(new AnthologyNetwork.Sender() {
            @Override
            public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
                PacketDistributor.sendToPlayer(player, payload);
            }

            @Override
            public void sendToTrackingAndSelf(Entity entity, CustomPacketPayload payload) {
                // Reaches every player tracking the entity, plus the entity itself when it is a
                // player.
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
            }

            @Override
            public void sendToServer(CustomPacketPayload payload) {
                AnthologyNeoforgeClient.sendToServer(payload);
            }
        });
        modEventBus.addListener(AnthologyNeoforge::registerPayloads);

        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::registerCommands);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::startTracking);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::serverTick);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::playerLoggedIn);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::playerRespawn);
        NeoForge.EVENT_BUS.addListener(AnthologyNeoforge::playerChangedDimension);

        // Client listeners are attached only on the physical client, so a dedicated server skips
        // them.
        if (FMLEnvironment.getDist().isClient()) {
            AnthologyNeoforgeClient.init(modEventBus);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload below shares the registrar version "1"; changing it marks them
        // incompatible with peers still on the old version.
        PayloadRegistrar registrar = event.registrar("1");
        for (AnthologyNetwork.ClientboundPayload<?> payload : AnthologyNetwork.clientbound()) {
            registerClientbound(registrar, payload);
        }
        for (AnthologyNetwork.ServerboundPayload<?> payload : AnthologyNetwork.serverbound()) {
            registerServerbound(registrar, payload);
        }
    }

    private static <T extends CustomPacketPayload> void registerServerbound(PayloadRegistrar registrar,
                                                                            AnthologyNetwork.ServerboundPayload<T> payload) {
        registrar.playToServer(payload.type(), payload.codec(), (message, context) -> {
            // A packet whose context player is not a ServerPlayer is dropped without calling the
            // handler.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // On the server thread the handler runs at once; from a network thread enqueueWork
            // defers it to the server thread so it can touch world state.
            if (player.level().getServer().isSameThread()) {
                payload.handler().accept(message, player);
            } else {
                context.enqueueWork(() -> payload.handler().accept(message, player));
            }
        });
    }

    private static <T extends CustomPacketPayload> void registerClientbound(PayloadRegistrar registrar,
                                                                             AnthologyNetwork.ClientboundPayload<T> payload) {
        // Clientbound handlers are always enqueued onto the client main thread, with no
        // same-thread shortcut, and receive the context's player.
        registrar.playToClient(payload.type(), payload.codec(), (message, context) ->
                context.enqueueWork(() -> payload.handler().accept(message, context.player())));
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        GravityCommand.register(event.getDispatcher());
        TimeDilationCommand.register(event.getDispatcher());
    }

    /**
     * When a player starts tracking an entity, only that player is sent the entity's gravity and
     * time-dilation rate, so the newly seen entity matches the server.
     */
    private static void startTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, event.getTarget());
            TimeDilationSync.syncRateToPlayer(player, event.getTarget());
        }
    }

    /**
     * Runs in the Post phase, after the server's tick work.
     */
    private static void serverTick(ServerTickEvent.Post event) {
        TimeDilationManager.tickServer(event.getServer());
    }

    private static void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // On login the player receives its own gravity, its chronosphere state is refreshed and
        // persistent time-dilation effects are resynced.
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
            TimeDilationManager.resyncPersistentEffects(player);
        }
    }

    private static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
            TimeDilationManager.resyncPersistentEffects(player);
        }
    }

    private static void playerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Unlike login and respawn, a dimension change resyncs gravity and chronosphere only, not
        // persistent time-dilation effects.
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
        }
    }
}
