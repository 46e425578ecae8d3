/*
 * Checks client-side effects of the anthology mod under NeoForge: the camera roll after a portal
 * transit, camera shake, time dilation acting on particles, player animations and afterimages, and
 * how many portal views a frame draws. JUnit builds a fresh instance for each test by default, so
 * every test gets its own ClientLevel and LocalPlayer. startClient registers content and starts
 * the client once, on a newly built event bus. joinLevel then puts the level and player into the
 * shared Minecraft singleton and installs a connection that records outgoing packets. Camera
 * effects are read back by posting a camera-angles event on the NeoForge bus.
 */
package com.eltelio.anthology.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.portal.PortalHooks;
import com.eltelio.anthology.portal.PortalSettings;
import com.eltelio.anthology.portal.PortalTransitPayload;
import com.eltelio.anthology.portal.TestPortal;
import com.eltelio.anthology.portal.client.PortalViewRenderer;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.shake.client.CameraShake;
import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationEntityAccess;
import com.eltelio.anthology.time.TimeDilationFieldSnapshot;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;
import com.eltelio.anthology.time.client.ContractionAfterimages;
import com.eltelio.anthology.time.client.TimeDilationFieldRenderer;
import com.eltelio.anthology.time.client.TimeDilationRenderState;
import com.eltelio.anthology.time.client.TimeDilationSpeedModifier;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.PortalParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    /**
     * The singleton is shared by all tests; joinLevel reassigns its level, player and connection
     * before each one.
     */
    private final Minecraft minecraft = Minecraft.getInstance();
    private final ClientLevel level = new ClientLevel();
    private final LocalPlayer player = new LocalPlayer(level);
    /**
     * Filled by the connection installed in joinLevel with each packet the client sends, in order,
     * so index 0 is the first packet.
     */
    private final List<Packet> sent = new ArrayList<>();

    @BeforeAll
    static void startClient() {
        // Content is registered before the client init runs on the fresh bus; both run once for
        // the class.
        TestContent.ensure();
        AnthologyNeoforgeClient.init(BusBuilder.builder().build());
    }

    @BeforeEach
    void joinLevel() {
        // The player is added to its level before both are handed to the singleton.
        level.addFreshEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        minecraft.setConnection(new ClientPacketListener(sent::add));
        // CameraShake keeps static state, so it is cleared here to stop a shake started in one
        // test from showing up in the next.
        CameraShake.clear();
    }

    /**
     * Posts the event with yaw, pitch and roll all zero and returns the posted event's roll, so
     * the value is exactly the roll that listeners added.
     */
    private float rollAddedToTheCamera() {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(minecraft.gameRenderer.getMainCamera(), 0.0, 0F, 0F, 0F)).getRoll();
    }

    @Test
    void cameraRollsAfterATransitThroughDifferentlyTurnedPortalsAndEasesBack() {
        // The two portals face opposite ways and have different up directions (UP and NORTH), so a
        // transit also turns the view around the forward axis.
        TestPortal entry = TestPortal.open(level, new Vec3(0.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        TestPortal exit = TestPortal.open(level, new Vec3(20.0, 65.0, 0.5), Direction.WEST, Direction.NORTH);
        entry.linkTo(exit);
        exit.linkTo(entry);
        // The player stands at x=0.5, just east of the entry plane at x=0, and faces west (yaw 90)
        // with motion of -1 on x.
        player.setPos(0.5, 64.2, 0.5);
        player.setYRot(90.0F);
        player.setDeltaMovement(-1.0, 0.0, 0.0);

        // One step of -1 moves the player from x=0.5 to x=-0.5, across the entry plane, so it
        // comes out of the exit near x=20 on its west side.
        player.move(MoverType.SELF, new Vec3(-1.0, 0.0, 0.0));

        assertTrue(player.getX() < 20.0 && player.getX() > 18.0, "exited at " + player.position());
        // The transit is reported to the server as a custom payload, and it is the first packet
        // sent.
        assertTrue(((ServerboundCustomPayloadPacket) sent.get(0)).payload() instanceof PortalTransitPayload);
        // Turning the up vector from UP to NORTH is a quarter turn, so the added roll is 90
        // degrees; only its size is checked, not its sign.
        assertEquals(90.0F, Math.abs(rollAddedToTheCamera()), 1e-3);
        // NeoForge turns the camera through the event alone, so the roll is not added a second time to the pose.
        assertTrue(new Matrix4f().equals(minecraft.gameRenderer.setupCameraPose(0.0F).last().pose(), 1e-4F));
        // Sixty client ticks are expected to ease the roll all the way back to zero.
        for (int i = 0; i < 60; i++) {
            com.eltelio.anthology.portal.client.PortalRollClientState.tick(minecraft);
        }
        assertEquals(0.0F, rollAddedToTheCamera(), 1e-3);
    }

    @Test
    void startedShakeMovesTheCameraAndDiesAwayAndLeavingTheWorldClearsIt() {
        Vec3 camera = minecraft.gameRenderer.getMainCamera().getPosition();
        // The shake is centred on the camera itself; its last argument, 20, matches the 20 ticks
        // after which no angles are expected.
        CameraShake.start(camera, 5.0F, 10.0F, 20);
        assertNotNull(CameraShake.angles(camera, 3.0));
        for (int i = 0; i < 20; i++) {
            CameraShake.tick();
        }
        assertNull(CameraShake.angles(camera, 3.0));
        CameraShake.start(camera, 5.0F, 10.0F, 20);
        // With no level, posting the camera event is expected to clear a running shake.
        minecraft.level = null;
        rollAddedToTheCamera();
        assertNull(CameraShake.angles(camera, 3.0));
    }

    @Test
    void clientTimeDilationSlowsParticlesAnimationsAndTrailsAfterimages() {
        ClientTimeDilationTicker.tick(level);
        // The particle at x=1 lies in this field and ages 5 in 10 ticks, matching the 0.5 last
        // argument; the one at x=30 ages the full 10.
        ClientTimeDilationTicker.applyFields(List.of(new TimeDilationFieldSnapshot(0.0, 64.0, 0.0, 8.0, 0.5)));
        PortalParticle inside = new PortalParticle(1.0, 64.0, 0.0);
        PortalParticle outside = new PortalParticle(30.0, 64.0, 0.0);
        level.addParticle(inside);
        level.addParticle(outside);
        for (int i = 0; i < 10; i++) {
            level.tick();
        }
        assertEquals(5, inside.getAge());
        assertEquals(10, outside.getAge());

        ModifierLayer<?> layer = new ModifierLayer<>();
        TimeDilationSpeedModifier modifier = new TimeDilationSpeedModifier(player);
        layer.addModifier(modifier, 0);
        ((TimeDilationEntityAccess) player).anthology$setTimeDilationRate(0.0);
        layer.tick();
        assertEquals(0.05F, modifier.speed, 1e-6);
        ((TimeDilationEntityAccess) player).anthology$setTimeDilationRate(50.0);
        layer.tick();
        assertEquals(20.0F, modifier.speed, 1e-6);

        Zombie runner = EntityType.ZOMBIE.create(level);
        level.addFreshEntity(runner);
        // The zombie runs at rate 2.0 and moves one block east each tick for 8 ticks (x=0 to 7),
        // and afterimages are collected after each tick.
        TimeDilationApi.applySyncedRate(runner.getUUID(), 2.0);
        for (int i = 0; i < 8; i++) {
            runner.setPos(i, 64.0, 0.0);
            level.tick();
            ContractionAfterimages.tick(level);
        }
        // The model argument is null, because only state extraction is exercised here and no model
        // is drawn.
        LivingEntityRenderer<Zombie, LivingEntityRenderState, ?> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), null, 0.5F);
        LivingEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(runner, state, 0.0F);
        List<TimeDilationRenderState.Afterimage> images = ((TimeDilationRenderState) state).anthology$getAfterimages();
        // Three afterimages trail 2, 4 and 6 blocks behind on x.
        assertEquals(List.of(-2.0, -4.0, -6.0), images.stream().map(TimeDilationRenderState.Afterimage::dx).toList());
        // The unsigned shift isolates the top byte as 0 to 255, so the nearest afterimage must
        // have a higher alpha than the farthest.
        assertTrue(images.get(0).color() >>> 24 > images.get(2).color() >>> 24);
    }

    @Test
    void frameDrawsPortalViewsUpToTheLimitAndNoneWithSeeThroughOff() {
        // Three linked pairs at z=0, 4 and 8, with each a at x=5 facing west and each b at x=40
        // facing east.
        for (int pair = 0; pair < 3; pair++) {
            TestPortal a = TestPortal.open(level, new Vec3(5.0, 65.0, pair * 4.0), Direction.WEST, Direction.UP);
            TestPortal b = TestPortal.open(level, new Vec3(40.0, 65.0, pair * 4.0), Direction.EAST, Direction.UP);
            a.linkTo(b);
            b.linkTo(a);
        }
        minecraft.gameRenderer.getMainCamera().setPosition(new Vec3(0.0, 65.0, 4.0));
        PortalHooks.setSettings(new PortalSettings() {
            @Override
            public int maxLiveViews() {
                return 2;
            }
        });
        // render returns how many views it drew, and with the limit set to 2 it draws 2 even
        // though three pairs are open.
        assertEquals(2, PortalViewRenderer.render(minecraft.gameRenderer.getMainCamera(), new Matrix4f(), new Matrix4f(), running -> 0.0F));
        PortalHooks.setSettings(new PortalSettings() {
            @Override
            public boolean seeThroughEnabled() {
                return false;
            }
        });
        // With see-through turned off, no view is drawn at all.
        assertEquals(0, PortalViewRenderer.render(minecraft.gameRenderer.getMainCamera(), new Matrix4f(), new Matrix4f(), running -> 0.0F));
        // Sets the settings hook back to null after the two overridden cases.
        PortalHooks.setSettings(null);

        // There is no assertion, so this passes as long as the field renderer emits its geometry
        // into the recording consumer without throwing.
        new TimeDilationFieldRenderer(new EntityRendererProvider.Context()).render(AnthologyEntities.timeDilationField().create(level), 0.0F, 0.0F,
                new PoseStack(), type -> new RecordingConsumer(), 0);
    }

    /** Takes the vertices a renderer emits. */
    private static final class RecordingConsumer implements com.mojang.blaze3d.vertex.VertexConsumer {
        @Override
        public com.mojang.blaze3d.vertex.VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }

        @Override
        public com.mojang.blaze3d.vertex.VertexConsumer setColor(int color) {
            return this;
        }

        @Override
        public com.mojang.blaze3d.vertex.VertexConsumer setUv(float u, float v) {
            return this;
        }
    }
}
