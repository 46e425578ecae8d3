/*
 * Tests the spell-mod compatibility on a test server level. A summon takes its summoner's time
 * rate, and an entity raycast that hits a linked portal carries on from the exit portal. Content
 * is set up once, through TestContent, before each test.
 */
package com.eltelio.anthology.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.portal.TestPortal;
import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationManager;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpellCompatJobsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();

    /** A spell-mod summon, as the spell mod's own summons are. */
    static class Summon extends Zombie implements IMagicSummon {
        /**
         * Returned by getSummoner, linking this summon to the entity whose rate the test expects
         * it to share.
         */
        private final Entity summoner;

        Summon(ServerLevel level, Entity summoner) {
            super(EntityType.ZOMBIE, level);
            this.summoner = summoner;
        }

        @Override
        public Entity getSummoner() {
            return summoner;
        }
    }

    @BeforeEach
    void setUp() {
        TestContent.ensure();
    }

    private Zombie zombieAt(double x) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(x, 64.0, 0.5);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void summonsRunAtTheirSummonersRate() {
        Zombie summoner = zombieAt(0.0);
        Summon summon = new Summon(level, summoner);
        level.addFreshEntity(summon);
        // The contracted effect speeds up only the summoner. The summon carries no effect itself,
        // yet it is expected to run at 2.0 after two server ticks.
        summoner.addEffect(new MobEffectInstance(AnthologyEffects.contracted(), 100));
        TimeDilationManager.tickServer(server);
        TimeDilationManager.tickServer(server);
        assertEquals(2.0, TimeDilationApi.getRate(summon), 1e-9);
    }

    @Test
    void spellRayContinuesFromTheExitPortal() {
        // Both portals face east and are linked each way, the entry at x 0 and the exit at x 20.
        TestPortal entry = TestPortal.open(level, new Vec3(0.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        TestPortal exit = TestPortal.open(level, new Vec3(20.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        entry.linkTo(exit);
        exit.linkTo(entry);
        Zombie target = zombieAt(23.0);
        Zombie caster = zombieAt(5.0);

        // The ray runs west from x 3 to x -5, 8 blocks long. It meets the entry after 3 blocks, so
        // 5 remain from the exit at x 20. That carries it to x 25, past the target at x 23. The
        // caster at x 5 lies behind the start.
        HitResult hit = Utils.raycastForEntity(level, caster, new Vec3(3.0, 65.0, 0.5), new Vec3(-5.0, 65.0, 0.5), true);

        assertSame(target, ((EntityHitResult) hit).getEntity());
        // One crossing whose destination is the exit shows that the recorded ray went through the
        // portal pair once.
        IronsSpellbooksCompat.RayPath ray = IronsSpellbooksCompat.consumeRay();
        assertEquals(1, ray.crossings().size());
        assertSame(exit, ray.crossings().get(0).destination());
    }
}
