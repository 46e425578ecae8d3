/*
 * Wires the Anthology mod into Forge. The constructor initializes the shared core and plugs Forge
 * implementations into platform-neutral hooks: the multipart part factory, cross-dimension entity
 * transfer and networking. It passes effect and entity registration to deferred registers and
 * subscribes listeners on the mod and game event buses. The game listeners send gravity and
 * time-dilation state to players when they log in, respawn, change dimension or start tracking an
 * entity, and they advance time dilation at the end of each server tick. Client wiring is added
 * only on the client distribution.
 */
package com.eltelio.anthology.forge;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.forge.multipart.MultipartPartEntity;
import com.eltelio.anthology.gravity.GravityCommand;
import com.eltelio.anthology.gravity.GravitySync;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.registry.LegacyIds;
import com.eltelio.anthology.time.ChronosphereManager;
import com.eltelio.anthology.time.TimeDilationCommand;
import com.eltelio.anthology.time.TimeDilationManager;
import com.eltelio.anthology.time.TimeDilationSync;
import com.eltelio.anthology.travel.CrossDimensionTravelApi;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Forge mod-loading entrypoint for Anthology. */
@Mod("anthology")
public final class AnthologyForge {
    /**
     * Collects the effects that AnthologyEffects adds under the anthology namespace. Nothing
     * reaches the game registry until this register is attached to the mod event bus in the
     * constructor.
     */
    private static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.f_256929_, "anthology");
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.f_256939_, "anthology");

    public AnthologyForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        Anthology.init();
        // Multipart parts become MultipartPartEntity instances. The cast requires every multipart
        // owner to be an Entity, or part creation fails with a ClassCastException.
        MultipartFramework.setPartFactory((owner, index, definition) -> new MultipartPartEntity((Entity) owner, owner, index, definition));
        // Core code gets the deferred register's register method as a callback, so it can add
        // entries without depending on Forge. Entries are added before the register is attached to
        // the bus below.
        AnthologyEffects.register(MOB_EFFECTS::register);
        AnthologyEntities.register(ENTITY_TYPES::register);
        MOB_EFFECTS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        AnthologyForgeNetwork.init();
        // Moves an entity with changeDimension and a teleporter that does not search for a portal.
        // It places the entity at the requested position with the requested yaw and pitch, and
        // returning false from playTeleportSound suppresses the sound.
        CrossDimensionTravelApi.setEntityTransfer((entity, destination, position, yRot, xRot) -> entity.changeDimension(destination, new ITeleporter() {
            @Override
            public PortalInfo getPortalInfo(Entity moved, ServerLevel level, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
                return new PortalInfo(position, Vec3.f_82478_, yRot, xRot);
            }

            @Override
            public boolean playTeleportSound(ServerPlayer player, ServerLevel source, ServerLevel destination) {
                return false;
            }
        }));

        // RegisterEvent fires once per registry, so registerAliases runs for each registry in
        // turn.
        modEventBus.addListener(AnthologyForge::registerAliases);
        modEventBus.addListener(AnthologyForge::commonSetup);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::startTracking);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::serverTick);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::playerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::playerRespawn);
        MinecraftForge.EVENT_BUS.addListener(AnthologyForge::playerChangedDimension);
        // AnthologyForgeClient refers to client-only classes, and this guard keeps them from
        // loading on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            AnthologyForgeClient.init(modEventBus);
        }
    }

    /**
     * enqueueWork runs message registration on the main thread after the parallel setup phase.
     * registerMessages ignores repeat calls.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(AnthologyForgeNetwork::registerMessages);
    }

    /**
     * Only Forge-managed registries are aliased. For each alias pair that LegacyIds returns for
     * this registry key, addAlias maps the first id onto the second.
     */
    private static void registerAliases(RegisterEvent event) {
        if (event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            LegacyIds.aliases(event.getRegistryKey()).forEach(registry::addAlias);
        }
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        GravityCommand.register(event.getDispatcher());
        TimeDilationCommand.register(event.getDispatcher());
    }

    /**
     * Sends the tracked entity's gravity and time-dilation rate to the player who just began
     * tracking it, so state set before the entity came into view reaches that client.
     */
    private static void startTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, event.getTarget());
            TimeDilationSync.syncRateToPlayer(player, event.getTarget());
        }
    }

    /**
     * ServerTickEvent fires in both the START and END phases. Filtering to END advances time
     * dilation once per tick, after the world has updated.
     */
    private static void serverTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            TimeDilationManager.tickServer(event.getServer());
        }
    }

    /**
     * A joining client has none of this state, so the player's own gravity, chronosphere state and
     * persistent time-dilation effects are sent or refreshed.
     */
    private static void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
            TimeDilationManager.resyncPersistentEffects(player);
        }
    }

    /**
     * Respawn creates a new player entity, so the same three steps as login run again.
     */
    private static void playerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
            TimeDilationManager.resyncPersistentEffects(player);
        }
    }

    /**
     * Unlike login and respawn, a dimension change refreshes gravity and chronosphere state but
     * does not resend persistent time-dilation effects.
     */
    private static void playerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            GravitySync.syncToPlayer(player, player);
            ChronosphereManager.refresh(player);
        }
    }

}
