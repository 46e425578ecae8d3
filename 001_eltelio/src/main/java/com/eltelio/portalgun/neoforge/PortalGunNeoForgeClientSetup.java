/*
 * Handles the Portal Gun on the NeoForge client. It registers the key category with the zoom and
 * reset keys, the entity renderers, the crosshair layer, a crossbow-hold arm pose for every gun
 * variant, and the Anthology client hooks and packet senders. On each client tick it works out
 * whether a gun is held in either hand with no screen open, then drives the zoom and reset state.
 * On a fresh attack press it sends an aim payload and then a primary-fire payload to the server.
 * Press detection depends on lastAttackDown keeping its value from one tick to the next.
 */
package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.PortalGun;
import com.eltelio.portalgun.content.client.PortalGunAnthologyClientHooks;
import com.eltelio.portalgun.content.client.PortalGunCrosshairRenderer;
import com.eltelio.portalgun.content.client.PortalGunIndicatorClientState;
import com.eltelio.portalgun.content.client.PortalGunResetClientState;
import com.eltelio.portalgun.content.client.PortalGunZoomClientState;
import com.eltelio.portalgun.content.client.renderer.PortalGunPortalRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunProjectileRenderer;
import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunMoonAimPayload;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;
import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = PortalGun.MODID, value = Dist.CLIENT)
public final class PortalGunNeoForgeClientSetup {
    public static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(PortalGun.MODID, PortalGun.MODID));
    public static final KeyMapping ZOOM = new KeyMapping("key.portal_gun.zoom",
            KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 2, CATEGORY);
    /**
     * The default is keyboard code 82 (R), and players can rebind it.
     */
    public static final KeyMapping RESET = new KeyMapping("key.portal_gun.reset",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYBOARD, 82, CATEGORY);

    private PortalGunNeoForgeClientSetup() {
    }

    /**
     * Holds the attack state of the previous tick; comparing against it turns a held attack key
     * into a single press, so holding attack fires once rather than on every tick.
     */
    private static boolean lastAttackDown;

    /** Reads the keys each client tick, as the Fabric client handler does, sending with NeoForge's sender. */
    @SubscribeEvent
    public static void clientTick(final ClientTickEvent.Post event) {
        final Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            // Execution goes on after the clear; with no player, both hand checks below are false,
            // so zoom and reset see no gun and no attack is sent.
            PortalGunResetClientState.clear();
        }
        final boolean mainGun = mc.player != null && mc.player.getMainHandItem().getItem() instanceof PortalGunItem;
        // offGun is false whenever the main hand holds a gun, so the main hand wins when both
        // hands hold one, and the primary payload then carries false.
        final boolean offGun = mc.player != null && !mainGun && mc.player.getOffhandItem().getItem() instanceof PortalGunItem;
        final boolean noScreenOpen = mc.gui.screen() == null;
        // consumeClick runs before noScreenOpen is checked, so a queued zoom click is used up on
        // this tick even while a screen is open.
        PortalGunZoomClientState.tick(mc, (mainGun || offGun) && noScreenOpen, ZOOM.consumeClick() && noScreenOpen);
        // Reset counts as pressed while held or when a click is queued; because of
        // short-circuiting, the click queue is drained only while the key is up. When the returned
        // flag is true, the attack press below sends nothing.
        final boolean resetOwnsAttack = PortalGunResetClientState.tick(mc, (mainGun || offGun) && noScreenOpen, RESET.isDown() || RESET.consumeClick(),
                ClientPacketDistributor::sendToServer);
        // mc.level is checked here as well, so no fire payload is sent before a level exists.
        final boolean attackDown = (mainGun || offGun) && noScreenOpen && mc.level != null && mc.options.keyAttack.isDown();
        if (attackDown && !lastAttackDown && !resetOwnsAttack) {
            // Both flags are false, and this payload always goes out ahead of the primary payload
            // for the same press.
            ClientPacketDistributor.sendToServer(new PortalGunMoonAimPayload(false, false));
            // Carries offGun, which is true only when the off hand alone holds a gun.
            ClientPacketDistributor.sendToServer(new PortalGunPrimaryPayload(offGun));
        }
        // This is updated on every tick, including ticks where nothing was sent, so releasing the
        // key re-arms the next press.
        lastAttackDown = attackDown;
    }

    @SubscribeEvent
    public static void registerKeyBindings(final RegisterKeyMappingsEvent event) {
        // The category is registered before the two mappings that refer to it.
        event.registerCategory(CATEGORY);
        event.register(ZOOM);
        event.register(RESET);
    }

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(PortalGunNeoForgeContent.PORTAL_ENTITY.get(), PortalGunPortalRenderer::new);
        event.registerEntityRenderer(PortalGunNeoForgeContent.PROJECTILE_ENTITY.get(), PortalGunProjectileRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(final FMLClientSetupEvent event) {
        PortalGunAnthologyClientHooks.register();
        // Sender callbacks are installed at client setup, which binds the shared indicator and
        // moon aim code to NeoForge's client-to-server sender.
        PortalGunIndicatorClientState.setRequestSender(payload ->
                ClientPacketDistributor.sendToServer(payload));
        // The reporter sends the same all-false aim payload that clientTick sends ahead of a
        // primary shot.
        PortalGunMoonAimSync.setClientReporter(() ->
                ClientPacketDistributor.sendToServer(new PortalGunMoonAimPayload(false, false)));
    }

    @SubscribeEvent
    public static void registerGuiLayers(final RegisterGuiLayersEvent event) {
        // The crosshair is drawn directly above the vanilla crosshair layer, and the delta tracker
        // is not used.
        event.registerAbove(VanillaGuiLayers.CROSSHAIR,
                Identifier.fromNamespaceAndPath(PortalGun.MODID, "portal_gun_crosshair"),
                (graphics, deltaTracker) -> PortalGunCrosshairRenderer.render(graphics));
    }

    @SubscribeEvent
    public static void registerClientExtensions(final RegisterClientExtensionsEvent event) {
        // Each variant needs its own call, so a gun added to content and the creative tab must
        // also be added here to get the pose.
        registerGunExtension(event, PortalGunNeoForgeContent.PORTAL_GUN.get());
        registerGunExtension(event, PortalGunNeoForgeContent.PORTAL_GUN_ATLAS.get());
        registerGunExtension(event, PortalGunNeoForgeContent.PORTAL_GUN_P_BODY.get());
        registerGunExtension(event, PortalGunNeoForgeContent.PORTAL_GUN_CRAISIN.get());
        registerGunExtension(event, PortalGunNeoForgeContent.PORTAL_GUN_LAYNCE.get());
    }

    private static void registerGunExtension(final RegisterClientExtensionsEvent event, final Item item) {
        event.registerItem(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(
                    final LivingEntity entity,
                    final InteractionHand hand,
                    final ItemStack stack
            ) {
                // Every entity, hand and stack gets this pose; none of the arguments are read.
                return HumanoidModel.ArmPose.CROSSBOW_HOLD;
            }
        }, item);
    }
}
