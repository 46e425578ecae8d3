/*
 * Checks, on a booted server and client, what a player sees from the library: registrations, the
 * gravity and time dilation commands, state sent on join, respawn and dimension change, camera
 * shake, afterimages and payload delivery. Each test drives the game through console lines. It
 * then reads the returned output lines or the client's copy of an entity, so each assertion
 * compares what the server set with what reached the client. Some tests undo the shared state they
 * change, such as forced gravity or the camera shake, so later tests in the same JVM do not
 * inherit it.
 */
package com.eltelio.starts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.multipart.ExampleMultipartOwner;
import com.eltelio.anthology.multipart.MultipartAttackPayload;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.shake.client.CameraShake;
import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationEntityAccess;
import com.eltelio.anthology.time.TimeDilationHooks;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Anthology's jobs as a player meets them, from a loader's start; each loader's class runs in its own JVM. */
abstract class StartJobsTest extends BootedGameTest {
    @Test
    void bootRegistersEffectsTheFieldEntityCommandsAndPayloads() {
        // The three effect ids sit under the anthology namespace; the id is the failure message,
        // so a missing effect is named.
        for (String effect : List.of("inverted", "dilated", "contracted")) {
            assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("anthology", effect)), effect);
        }
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("anthology", "time_dilation_field")));
        // The root node has a child only if the registration reached the server's dispatcher.
        assertNotNull(game.server.getCommands().getDispatcher().getRoot().getChild("gravity"));
        assertNotNull(game.server.getCommands().getDispatcher().getRoot().getChild("timedilation"));
        // Both directions are merged because each listed path may be registered either way;
        // containsAll ignores extra payloads and order.
        List<String> payloads = java.util.stream.Stream.concat(AnthologyNetwork.clientbound().stream().map(p -> p.type().id().getPath()),
                AnthologyNetwork.serverbound().stream().map(p -> p.type().id().getPath())).toList();
        assertTrue(payloads.containsAll(List.of("gravity_state", "time_dilation_rate", "time_dilation_fields", "portal_transit", "multipart_attack",
                "multipart_interact")), payloads.toString());
    }

    @Test
    void consoleCommandsActOnAMobAndThePlayerAndStateShowsThem() {
        // The UUID is whatever follows the "Summoned " prefix on the first output line.
        String uuid = console("summon minecraft:zombie 3 64 3").get(0).substring("Summoned ".length());
        // "up 4" forces UP with a 4-tick transition, while "upward" matches no direction literal,
        // so the last command fails to parse.
        List<String> lines = console("/gravity set " + uuid + " up 4", "/timedilation set @s spell 2", "tick", "state", "/gravity set @s upward");
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("minecraft:zombie " + uuid) && l.contains("gravity=UP (forced)")), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("minecraft:player") && l.contains("rate=2.0")), lines.toString());
        // Position 15 counts the command without its slash: "gravity set @s " is 15 characters, so
        // the parse stops right where "upward" begins.
        assertEquals("[chat] Incorrect argument for command at position 15: gravity set @s <--[HERE]", lines.get(lines.size() - 1));
        // The server entity's network id finds the client copy, so this proves the gravity payload
        // reached the client.
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(game.client.level.getEntity(game.server.overworld().getEntity(java.util.UUID.fromString(uuid)).getId())));
    }

    @Test
    void joiningRespawningAndChangingDimensionSendThePlayerItsStateAndRefreshTheChronosphere() {
        // The source reports 2 for every player, and each check below expects a ceiling of 5.0
        // with it in place.
        TimeDilationHooks.addChronosphereLevelSource(player -> 2);
        for (String verb : List.of("respawn", "dimension the_nether")) {
            // The client copy is set to forced UP before each transition, so reading DOWN
            // afterwards can only come from state the server sent.
            GravityApi.applySyncedState(game.client.player, GravityDirection.UP, GravityDirection.UP, true, 0, 0);
            console(verb);
            ServerPlayer player = game.player();
            assertEquals(5.0, ((TimeDilationEntityAccess) player).anthology$getTimeDilationCeiling(), verb);
            assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(game.client.player), verb);
        }
        ((TimeDilationEntityAccess) game.client.player).anthology$setTimeDilationRate(0.3);
        console("respawn");
        assertEquals(1.0, TimeDilationApi.getRate(game.client.player));
    }

    @Test
    void forcedGravityStaysWithThePlayerAcrossRejoinAndDimensionChange() {
        // "state" runs twice, after the rejoin and after the dimension change, so a count of 2
        // means the forced UP survived both.
        List<String> lines = console("/gravity set @s up 5", "rejoin", "state", "dimension the_nether", "state", "dimension overworld");
        assertEquals(2, lines.stream().filter(l -> l.startsWith("minecraft:player") && l.contains("gravity=UP (forced)")).count(), lines.toString());
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(game.client.player));
        // Clears the forced gravity so later tests in this JVM start with vanilla gravity.
        console("/gravity clear @s");
    }

    @Test
    void aShakeAtTheCameraTurnsItOncePerFrame() {
        net.minecraft.world.phys.Vec3 eye = game.client.player.getEyePosition();
        // The shake is centred on the eye, so the camera sits at its origin.
        CameraShake.start(eye, 5.0F, 10.0F, 20);
        List<String> lines = console("look 30 10", "tick", "state");
        // Recomputes the shake for the same tick to predict the camera: with shake yaw 1.23, the
        // expected text is "yaw=31.2".
        CameraShake.Angles shake = CameraShake.angles(eye, game.client.player.tickCount);
        // Clears the shake so it does not leak into later tests.
        CameraShake.clear();
        assertTrue(lines.contains(String.format("camera yaw=%.1f pitch=%.1f roll=%.1f", 30.0F + shake.yaw(), 10.0F + shake.pitch(), shake.roll())),
                lines.toString());
    }

    @Test
    void aContractedPlayerWalkingLeavesAfterimages() {
        // Three walk-then-tick steps under the contracted effect; the check expects three
        // afterimage models before the wait and teleport.
        List<String> lines = console("effect anthology:contracted 1", "tick 2", "walk 1 0 0", "tick", "walk 1 0 0", "tick", "walk 1 0 0", "tick", "state",
                "tick 20", "tp 0.5 64 0.5");
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("minecraft:player") && l.contains("models=3")), lines.toString());
    }

    @Test
    void payloadsCrossTheConnectionThroughTheirCodecsToTheirHandlers() {
        ExampleMultipartOwner owner = new ExampleMultipartOwner(game.server.overworld());
        owner.setPos(0.5, 64.0, 3.0);
        game.server.overworld().addFreshEntity(owner);
        // The assertion right after the send expects the handler to have run by then; the owner
        // records 2.0 for a sent 3.0.
        AnthologyNetwork.sendToServer(new MultipartAttackPayload(owner.getUUID(), 0, 3.0F));
        assertEquals(List.of("hurt 0 2.0"), owner.received);
        // The owner is found by UUID, and its client copy by the same network id, so gravity sync
        // covers non-player entities too.
        console("/gravity set " + owner.getUUID() + " up", "tick");
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(game.client.level.getEntity(owner.getId())));
    }
}
