/*
 * Tests the gravity feature end to end on a test server level. It covers the gravity command's
 * set, get and clear subcommands with their argument and permission checks. It covers saving and
 * loading an entity's gravity, including from legacy keys. It also covers delivery of a gravity
 * change to a watching client through the real stream codec.
 */
package com.eltelio.anthology.gravity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GravityJobsTest {
    private final ServerLevel level = new MinecraftServer().overworld();

    @BeforeEach
    void setUp() {
        TestContent.ensure();
    }

    private Zombie zombieAt(double y) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(0.5, y, 0.5);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void commandSetsClearsAndReportsGravity() throws CommandSyntaxException {
        Zombie zombie = zombieAt(64);
        Vex vex = EntityType.VEX.create(level);
        level.addFreshEntity(vex);
        List<String> messages = new ArrayList<>();
        // Permission level 2 lets this source run the command, and its feedback lines are
        // collected so the last one can be checked.
        CommandSourceStack source = new CommandSourceStack(m -> messages.add(m.getString()), Vec3.ZERO, level, 2, null);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        GravityCommand.register(dispatcher);

        // The type selector limits the change to zombies, so the vex keeps downward gravity; the
        // trailing 5 becomes the transition duration.
        dispatcher.execute("gravity set @e[type=minecraft:zombie] up 5", source);
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(zombie));
        assertTrue(GravityApi.isGravityForced(zombie));
        assertEquals(5, GravityApi.getTransitionDuration(zombie));
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(vex));

        dispatcher.execute("gravity get " + zombie.getUUID(), source);
        assertEquals("Gravity of " + zombie.getUUID() + " is up (forced)", messages.get(messages.size() - 1));

        // Two entities exist, the zombie and the vex, and the message counts both even though only
        // the zombie was forced.
        dispatcher.execute("gravity clear @e", source);
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(zombie));
        assertFalse(GravityApi.isGravityForced(zombie));
        assertEquals("Cleared the forced gravity of 2 entities", messages.get(messages.size() - 1));

        // An unknown direction name fails argument parsing, and a level-0 source fails the
        // permission requirement. Both surface as CommandSyntaxException.
        CommandSyntaxException refused = assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("gravity set @e sideways", source));
        assertTrue(refused.getMessage().startsWith("Incorrect argument for command"), refused.getMessage());
        CommandSourceStack player = new CommandSourceStack(m -> { }, Vec3.ZERO, level, 0, null);
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("gravity clear @e", player));
    }

    @Test
    void gravitySurvivesSavingAndLoadingWithLegacyKeysAsFallback() {
        Zombie zombie = zombieAt(64);
        // A 12-tick transition ticked twice leaves 10 remaining. The loaded copy must keep that
        // count along with the previous direction, DOWN.
        GravityApi.setForcedGravityDirection(zombie, GravityDirection.UP, new GravityTransition(12));
        zombie.tick();
        zombie.tick();
        CompoundTag tag = zombie.saveWithoutId(new CompoundTag());

        Zombie loaded = EntityType.ZOMBIE.create(level);
        loaded.load(tag);
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(loaded));
        assertEquals(GravityDirection.DOWN, GravityApi.getPrevGravityDirection(loaded));
        assertTrue(GravityApi.isGravityForced(loaded));
        assertEquals(12, GravityApi.getTransitionDuration(loaded));
        assertEquals(10, GravityApi.getTransitionRemaining(loaded));

        // This tag holds only the legacy keys. With no previous direction stored, the previous
        // direction is expected to equal the current one, UP. The negative remaining count of -4
        // is expected to come back as 0.
        CompoundTag legacy = new CompoundTag();
        legacy.putString("AntarchyGravityDirection", "up");
        legacy.putBoolean("AntarchyGravityForced", true);
        legacy.putInt("AntarchyGravityTransitionRemaining", -4);
        Zombie old = EntityType.ZOMBIE.create(level);
        old.load(legacy);
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(old));
        assertEquals(GravityDirection.UP, GravityApi.getPrevGravityDirection(old));
        assertTrue(GravityApi.isGravityForced(old));
        assertEquals(0, GravityApi.getTransitionRemaining(old));
    }

    @Test
    void watchingPlayerReceivesGravityThroughTheStreamCodec() {
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer viewer = new LocalPlayer(clientLevel);
        clientLevel.addFreshEntity(viewer);
        Zombie zombie = zombieAt(64);
        // The client copy takes the server zombie's id, so the update sent for the server zombie
        // applies to it.
        Zombie copy = EntityType.ZOMBIE.create(clientLevel);
        copy.setId(zombie.getId());
        clientLevel.addFreshEntity(copy);
        // With the loopback installed, the set call below reaches this viewer through the codec
        // within the same call, so the copy can be checked at once.
        AnthologyNetwork.setSender(new com.eltelio.anthology.Loopback(viewer));

        GravityApi.setForcedGravityDirection(zombie, GravityDirection.UP, new GravityTransition(7));

        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(copy));
        assertTrue(GravityApi.isGravityForced(copy));
        // No tick has run on either side, so the full 7-tick transition remains.
        assertEquals(7, GravityApi.getTransitionRemaining(copy));
    }
}
