/*
 * Tests the inverted effect on a server level: a zombie flips to upward gravity with its position,
 * box, eyes and ground position mirrored, and it returns to normal once the 20-tick effect runs
 * out, while a vex is left alone. A second test checks that riders and vehicles share inverted
 * gravity while mounted and each go back to their own once they part.
 */
package com.eltelio.anthology.gravity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.effect.AnthologyEffects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InvertedEffectTest {
    private final ServerLevel level = new MinecraftServer().overworld();

    @BeforeEach
    void setUp() {
        TestContent.ensure();
    }

    private Zombie zombie() {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // Spawned at a block centre on Y 64, the start that the position checks below count from.
        zombie.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void invertedEffectFlipsAMobUntilItEndsAndSparesAVex() {
        Zombie zombie = zombie();
        zombie.addEffect(new MobEffectInstance(AnthologyEffects.inverted(), 20));

        // The effect flips gravity at once, with a 12-tick transition.
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(zombie));
        assertEquals(12, GravityApi.getTransitionDuration(zombie));
        double height = zombie.getBbHeight();
        // Upside-down, the position sits at the head: Y rises by the height to 64 + height, the
        // box hangs from Y - height to Y, and the eyes are measured downward.
        assertEquals(64.0 + height, zombie.getY(), 1e-6);
        AABB box = zombie.getBoundingBox();
        assertEquals(zombie.getY() - height, box.minY, 1e-5);
        assertEquals(zombie.getY(), box.maxY, 1e-5);
        assertEquals(zombie.getY() - zombie.getEyeHeight(), zombie.getEyePosition().y, 1e-6);
        // The ground position is taken 0.2 above Y, toward the ceiling the zombie now stands on.
        assertEquals((int) Math.floor(zombie.getY() + 0.2), zombie.getOnPos().getY());
        zombie.move(MoverType.SELF, new Vec3(0.0, 1.0, 0.0));
        // Moving up one block counts as a one-block fall under inverted gravity.
        assertEquals(1.0, zombie.fallDistance, 1e-9);

        for (int i = 0; i < 20; i++) {
            zombie.tick();
        }
        assertFalse(zombie.hasEffect(AnthologyEffects.inverted()));
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(zombie));
        assertFalse(GravityApi.isGravityForced(zombie));
        // After the move Y was 65 + height; turning back down puts Y at the box bottom again,
        // giving 65 + height - height = 65.
        assertEquals(65.0, zombie.getY(), 1e-6);

        Vex vex = EntityType.VEX.create(level);
        level.addFreshEntity(vex);
        vex.addEffect(new MobEffectInstance(AnthologyEffects.inverted(), 20));
        // One tick with the effect still leaves the vex with normal gravity.
        vex.tick();
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(vex));
    }

    @Test
    void ridersAndVehiclesShareInvertedGravityUntilTheyPart() {
        Zombie rider = zombie();
        Zombie vehicle = zombie();
        rider.addEffect(new MobEffectInstance(AnthologyEffects.inverted(), 200));
        // Only the rider has the effect, so the vehicle starts with normal gravity.
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(vehicle));

        assertTrue(rider.startRiding(vehicle));
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(vehicle));

        // Dismounting gives the vehicle its own gravity back, while the rider keeps its effect.
        rider.stopRiding();
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(vehicle));
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(rider));

        Zombie passenger = zombie();
        passenger.startRiding(vehicle);
        // The sharing also works the other way: the vehicle's effect inverts its passenger, and
        // removing it restores both.
        vehicle.addEffect(new MobEffectInstance(AnthologyEffects.inverted(), 200));
        assertEquals(GravityDirection.UP, GravityApi.getGravityDirection(passenger));
        vehicle.removeEffect(AnthologyEffects.inverted());
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(passenger));
        assertEquals(GravityDirection.DOWN, GravityApi.getGravityDirection(vehicle));
    }
}
