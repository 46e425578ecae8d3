/*
 * Tests the time-dilation rules in a fresh server overworld: potion effects and field entities set
 * each entity's rate during TimeDilationManager.tickServer, and the rate then scales how far a
 * move carries the entity. Further tests drive the timedilation command through a Brigadier
 * dispatcher, send rates and fields to a client-side level, and draw whole ticks from the per-key
 * accumulators behind TimeDilationApi.consumeTicks.
 */
package com.eltelio.anthology.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.Loopback;
import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.time.client.ClientTimeDilationTicker;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TimeDilationJobsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();

    @BeforeEach
    void setUp() {
        TestContent.ensure();
    }

    private Zombie zombieAt(double x) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(x, 64.0, 0.0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    private TimeDilationFieldEntity fieldAt(double x) {
        TimeDilationFieldEntity field = AnthologyEntities.timeDilationField().create(level);
        field.setPos(x, 64.0, 0.0);
        level.addFreshEntity(field);
        return field;
    }

    /**
     * Asks for one block of movement along x and returns how far the zombie actually went, which
     * the tests read as its rate: a rate of 0.35 comes back as 0.35.
     */
    private static double movedBy(Zombie zombie) {
        double before = zombie.getX();
        zombie.move(MoverType.SELF, new Vec3(1.0, 0.0, 0.0));
        return zombie.getX() - before;
    }

    @Test
    void dilatedAndContractedEffectsScaleMovementUntilTheyEnd() {
        // Rows are amplifier and expected distance: amplifier 0 gives 0.35, and amplifiers 1 and 3
        // both give 0.20, so the stronger level goes no lower.
        double[][] cases = {{0, 0.35}, {1, 0.20}, {3, 0.20}};
        for (double[] c : cases) {
            Zombie zombie = zombieAt(0.0);
            zombie.addEffect(new MobEffectInstance(AnthologyEffects.dilated(), 100, (int) c[0]));
            TimeDilationManager.tickServer(server);
            assertEquals(c[1], movedBy(zombie), 1e-9);
        }
        Zombie fast = zombieAt(0.0);
        fast.addEffect(new MobEffectInstance(AnthologyEffects.contracted(), 100));
        TimeDilationManager.tickServer(server);
        // Amplifier 0 moves 2.0, adding amplifier 1 over it moves 3.0, and removing the effect
        // gives 1.0 again after the next tick.
        assertEquals(2.0, movedBy(fast), 1e-9);
        fast.addEffect(new MobEffectInstance(AnthologyEffects.contracted(), 100, 1));
        TimeDilationManager.tickServer(server);
        assertEquals(3.0, movedBy(fast), 1e-9);
        fast.removeEffect(AnthologyEffects.contracted());
        TimeDilationManager.tickServer(server);
        assertEquals(1.0, movedBy(fast), 1e-9);
    }

    @Test
    void fieldSlowsOnlyWhatIsInsideAndNotExcludedOrImmuneUntilDispelled() {
        TimeDilationFieldEntity field = fieldAt(0.0);
        Zombie inside = zombieAt(3.0);
        Zombie outside = zombieAt(20.0);
        Zombie excluded = zombieAt(-3.0);
        // The exclusion predicate matches only the zombie at x = -3, and the second field, at -7,
        // is expected to keep rate 1.0 as well.
        TimeDilationHooks.addFieldExclusion((f, entity) -> entity == excluded);
        TimeDilationFieldEntity immune = fieldAt(-7.0);

        TimeDilationManager.tickServer(server);
        assertEquals(0.35, TimeDilationApi.getRate(inside), 1e-9);
        assertEquals(1.0, TimeDilationApi.getRate(outside));
        assertEquals(1.0, TimeDilationApi.getRate(excluded));
        assertEquals(1.0, TimeDilationApi.getRate(immune));

        field.dispel();
        immune.dispel();
        TimeDilationManager.tickServer(server);
        assertEquals(1.0, TimeDilationApi.getRate(inside));
    }

    @Test
    void commandSetsClearsAndReportsRates() throws CommandSyntaxException {
        Zombie zombie = zombieAt(0.0);
        List<String> messages = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(m -> messages.add(m.getString()), Vec3.ZERO, level, 2, null);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        TimeDilationCommand.register(dispatcher);

        dispatcher.execute("timedilation set " + zombie.getUUID() + " potion 0.5", source);
        // Two keyed rates, 0.5 and 8, whose product is 4.0: the rate reads 3.0 until a ceiling of
        // 10 is set for the zombie, then 4.0.
        dispatcher.execute("timedilation set " + zombie.getUUID() + " spell 8", source);
        TimeDilationManager.tickServer(server);
        assertEquals(3.0, TimeDilationApi.getRate(zombie), 1e-9);
        dispatcher.execute("timedilation ceiling " + zombie.getUUID() + " 10", source);
        TimeDilationManager.tickServer(server);
        assertEquals(4.0, TimeDilationApi.getRate(zombie), 1e-9);
        // Clearing only the spell key leaves 0.5, and the report still shows the ceiling of 10.0.
        dispatcher.execute("timedilation clear " + zombie.getUUID() + " spell", source);
        TimeDilationManager.tickServer(server);
        dispatcher.execute("timedilation get " + zombie.getUUID(), source);
        assertTrue(messages.get(messages.size() - 1).startsWith("Time rate of " + zombie.getUUID() + " is 0.5 (ceiling 10.0"), messages.toString());
        dispatcher.execute("timedilation clear @e", source);
        TimeDilationManager.tickServer(server);
        assertEquals(1.0, TimeDilationApi.getRate(zombie));

        // A value of 50 is refused with a message naming the range 0.0 to 20.0, and a non-numeric
        // value fails to parse.
        CommandSyntaxException tooFast = assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("timedilation set @e k 50", source));
        assertTrue(tooFast.getMessage().startsWith("Double must be between 0.0 and 20.0, found 50.0"), tooFast.getMessage());
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("timedilation set @e k fast", source));
    }

    @Test
    void watchingPlayerReceivesRatesAndFieldsThroughTheirStreamCodecs() {
        ClientLevel clientLevel = new ClientLevel();
        LocalPlayer viewer = new LocalPlayer(clientLevel);
        clientLevel.addFreshEntity(viewer);
        // The client level becomes the game's current level, and the network sender is replaced by
        // a Loopback built on the viewer.
        Minecraft.getInstance().level = clientLevel;
        AnthologyNetwork.setSender(new Loopback(viewer));
        level.addFreshEntity(new ServerPlayer(level));
        Zombie zombie = zombieAt(2.0);
        Zombie copy = EntityType.ZOMBIE.create(clientLevel);
        // The client zombie shares the server zombie's UUID, so the rate sent for one is expected
        // on the other.
        copy.setUUID(zombie.getUUID());
        clientLevel.addFreshEntity(copy);
        fieldAt(0.0);

        TimeDilationManager.tickServer(server);

        assertEquals(0.35, TimeDilationApi.getRate(copy), 1e-9);
        // The field at x = 0 is known on the client too: a point one block from it has rate 0.35,
        // one at x = 30 has 1.0.
        assertEquals(0.35, ClientTimeDilationTicker.rateAt(1.0, 64.0, 0.0), 1e-9);
        assertEquals(1.0, ClientTimeDilationTicker.rateAt(30.0, 64.0, 0.0));
    }

    @Test
    void perKeyTickConsumptionPaysWholeTicksAsTheRateAccumulates() {
        Zombie zombie = zombieAt(0.0);
        TimeDilationEntityAccess access = (TimeDilationEntityAccess) zombie;
        access.anthology$setTimeDilationRate(0.5);
        // At rate 0.5 key a gains half a tick per call: 0.5 pays 0, 1.0 pays 1 and leaves 0, then
        // the same again, giving 0, 1, 0, 1.
        assertEquals(List.of(0, 1, 0, 1), List.of(TimeDilationApi.consumeTicks(zombie, "a"), TimeDilationApi.consumeTicks(zombie, "a"),
                TimeDilationApi.consumeTicks(zombie, "a"), TimeDilationApi.consumeTicks(zombie, "a")));
        // Key b has its own accumulator, so its first call pays 0 although key a has been drawn
        // from.
        assertEquals(0, TimeDilationApi.consumeTicks(zombie, "b"));
        access.anthology$setTimeDilationRate(2.0);
        assertEquals(2, TimeDilationApi.consumeTicks(zombie, "c"));
        assertEquals(2, TimeDilationApi.consumeTicks(zombie, "c"));
    }
}
