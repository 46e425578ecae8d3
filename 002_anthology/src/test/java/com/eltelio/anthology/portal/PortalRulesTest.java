/*
 * Checks the portal rules against a fresh server's overworld: which points and moves count as
 * inside or crossing one opening, and how positions, motion and look angles map from one portal's
 * back out of another's front. It also covers how exit speed is raised or capped, where a wall
 * stops an entity, and which client claims of passing through the server accepts. Geometry cases
 * build PortalShape values directly; world cases place TestPortal entities, zombies and players.
 */
package com.eltelio.anthology.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalRulesTest {
    private static final Vec3 X = new Vec3(1, 0, 0);
    private static final Vec3 Y = new Vec3(0, 1, 0);
    private static final Vec3 Z = new Vec3(0, 0, 1);
    private final ServerLevel level = new MinecraftServer().overworld();

    @BeforeEach
    void setUp() {
        TestContent.ensure();
    }

    /**
     * The side axis is normal × up, normalized: +Z for normal X and up Y, -X for normal Y and up
     * -Z, -Z for normal -X and up Y.
     */
    private static PortalShape shape(Vec3 center, Vec3 normal, Vec3 up) {
        return new PortalShape(center, normal, up, normal.cross(up).normalize(), 0.5, 1.0, 0.35);
    }

    private static void assertVec(Vec3 expected, Vec3 actual) {
        assertEquals(0.0, expected.distanceTo(actual), 1e-9, "expected " + expected + " but was " + actual);
    }

    @Test
    void shapeContainsWithToleranceAndCountsOnlyFrontToBackCrossingsOfTheOpening() {
        PortalShape shape = shape(Vec3.ZERO, X, Y);
        assertTrue(shape.contains(new Vec3(0.3, 0.9, 0.4), 0.0));
        // A point 0.05 above the opening's top edge is outside with no tolerance but inside with a
        // tolerance of 0.08.
        assertFalse(shape.contains(new Vec3(0.0, 1.05, 0.0), 0.0));
        assertTrue(shape.contains(new Vec3(0.0, 1.05, 0.0), 0.08));
        // Normal X makes +X the front: moving from x = 0.5 to -0.5 counts, while the reverse move
        // and one at height 1.5, outside the opening, do not.
        assertTrue(shape.crosses(new Vec3(0.5, 0.0, 0.2), new Vec3(-0.5, 0.0, 0.2)));
        assertFalse(shape.crosses(new Vec3(-0.5, 0.0, 0.2), new Vec3(0.5, 0.0, 0.2)));
        assertFalse(shape.crosses(new Vec3(0.5, 1.5, 0.0), new Vec3(-0.5, 1.5, 0.0)));
        assertTrue(shape.shouldRenderFront(new Vec3(2, 0, 0)));
    }

    @Test
    void framesMapEntryAlongMinusNormalToExitAlongPlusNormal() {
        PortalShape east = shape(Vec3.ZERO, X, Y);
        PortalShape west = shape(new Vec3(10, 0, 0), X.scale(-1), Y);
        // Motion into east's back (-X) leaves west's front, which also points -X; east's side axis
        // is +Z and west's is -Z, so keeping z = 0.2 means the side component changes sign.
        assertVec(new Vec3(-1, 0, 0.2), PortalTransforms.transformVector(east, west, new Vec3(-1, 0, 0.2)));
        assertVec(new Vec3(10, 0.5, 0.3), west.center().add(PortalTransforms.transformPosition(east, west, new Vec3(0, 0.5, 0.3))));

        PortalShape floor = shape(Vec3.ZERO, Y, Z.scale(-1));
        PortalShape wall = shape(new Vec3(5, 1, 5), Z, Y);
        // Falling along -Y into the floor portal's back exits along the wall's normal, +Z.
        assertVec(Z, PortalTransitMath.transformVector(floor, wall, new Vec3(0, -1, 0)));
        // 0.5 along the floor's up axis (-Z) becomes 0.5 along the wall's up axis (+Y).
        assertVec(new Vec3(0, 0.5, 0), PortalTransforms.transformPosition(floor, wall, new Vec3(0, 0, -0.5)));
        assertEquals(0.0F, PortalTransforms.yawFromLook(Z), 1e-4);
        assertEquals(-90.0F, PortalTransforms.pitchFromLook(Y), 1e-4);
    }

    @Test
    void exitSpeedHasAFloorOnFloorExitsAndACapWhereOneIsSet() {
        PortalShape wall = shape(Vec3.ZERO, X, Y);
        PortalShape floor = shape(new Vec3(0, 0, 5), Y, Z.scale(-1));
        // Entering the wall at speed 0.1 and leaving the floor portal upward raises the speed to
        // 0.6; speed 3 is kept when the last argument is 0.0 and cut to 1 when it is 1.0.
        assertVec(new Vec3(0, 0.6, 0), PortalTransitMath.exitVelocity(wall, floor, new Vec3(-0.1, 0, 0), 0.6, 0.0));
        assertVec(new Vec3(0, 3, 0), PortalTransitMath.exitVelocity(wall, floor, new Vec3(-3, 0, 0), 0.6, 0.0));
        assertVec(new Vec3(0, 1, 0), PortalTransitMath.exitVelocity(wall, floor, new Vec3(-3, 0, 0), 0.6, 1.0));
        PortalShape otherWall = shape(new Vec3(9, 0, 0), X.scale(-1), Y);
        assertVec(new Vec3(-0.1, 0, 0), PortalTransitMath.exitVelocity(wall, otherWall, new Vec3(-0.1, 0, 0), 0.6, 0.0));
    }

    @Test
    void wallCollisionIsRemovedOnlyInsideTheOpening() {
        // Stone fills x from -1 to 0 across rows 63 to 67 and z from -3 to 4; the opening sits on
        // its face around z = 0.5.
        for (int y = 63; y <= 67; y++) {
            for (int z = -3; z <= 4; z++) {
                level.setBlockAndUpdate(new BlockPos(-1, y, z), Blocks.STONE.defaultBlockState());
            }
        }
        TestPortal.open(level, new Vec3(0.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        Zombie facing = EntityType.ZOMBIE.create(level);
        facing.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(facing);
        Zombie beside = EntityType.ZOMBIE.create(level);
        beside.setPos(0.5, 64.0, 3.5);
        level.addFreshEntity(beside);

        facing.move(MoverType.SELF, new Vec3(-1.0, 0.0, 0.0));
        beside.move(MoverType.SELF, new Vec3(-1.0, 0.0, 0.0));

        // The zombie at the opening passes into the wall block; the one at z = 3.5 stops with its
        // 0.6-wide box touching the wall face at x = 0, so its centre ends at 0.3.
        assertEquals(-0.5, facing.getX(), 1e-9);
        assertEquals(0.3, beside.getX(), 1e-6);
        Vec3 away = new Vec3(0.5, 0.0, 0.0);
        assertSame(away, PortalCollision.resolveCollision(facing, facing.getBoundingBox(), new Vec3(1.0, 0.0, 0.0), away));
    }

    @Test
    void clientTransitIsAcceptedOnlyWhenEveryCheckPasses() {
        TestPortal entry = TestPortal.open(level, new Vec3(0.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        TestPortal exit = TestPortal.open(level, new Vec3(10.0, 65.0, 0.5), Direction.WEST, Direction.UP);
        entry.linkTo(exit);
        exit.linkTo(entry);
        Vec3 start = new Vec3(0.5, 64.0, 0.5);
        Vec3 end = new Vec3(-0.5, 64.0, 0.5);
        Vec3 velocity = new Vec3(-1.0, 0.0, 0.0);
        Zombie mount = EntityType.ZOMBIE.create(level);
        level.addFreshEntity(mount);

        // Each setup makes a fresh player ineligible in one way; Map.of has no fixed order, so
        // every case gets its own player.
        Map<String, Consumer<ServerPlayer>> setups = Map.of(
                "dead", p -> p.discard(),
                "passenger", p -> p.startRiding(mount),
                "spectator", p -> p.setGameMode(GameType.SPECTATOR),
                "transit excluded", p -> PortalHooks.addTransitExclusion(e -> e == p));
        for (Map.Entry<String, Consumer<ServerPlayer>> setup : setups.entrySet()) {
            ServerPlayer player = playerAt(start);
            setup.getValue().accept(player);
            assertFalse(PortalEntity.handleClientTransit(player, entry.getId(), start, end, velocity), setup.getKey());
        }
        // Rows hold name, start, end, velocity and portal id: a NaN end, a start 1.5 blocks off
        // the portal, an 11.1-block move, a speed of 10.1 and an id no portal has.
        Object[][] claims = {
                {"non-finite", start, new Vec3(Double.NaN, 64.0, 0.5), velocity, entry.getId()},
                {"start off", new Vec3(2.0, 64.0, 0.5), end, velocity, entry.getId()},
                {"long move", start, new Vec3(-10.6, 64.0, 0.5), velocity, entry.getId()},
                {"fast", start, end, new Vec3(-10.1, 0.0, 0.0), entry.getId()},
                {"unknown portal", start, end, velocity, 123456789}};
        for (Object[] claim : claims) {
            ServerPlayer player = playerAt(start);
            assertFalse(PortalEntity.handleClientTransit(player, (int) claim[4], (Vec3) claim[1], (Vec3) claim[2], (Vec3) claim[3]), (String) claim[0]);
            assertVec(start, player.position());
        }

        ServerPlayer player = playerAt(start);
        assertTrue(PortalEntity.handleClientTransit(player, entry.getId(), start, end, velocity));
        // The exit faces west from x = 10, so the player comes out on its front side, between x =
        // 9 and 10, still moving -X.
        assertTrue(player.getX() < 10.0 && player.getX() > 9.0, "exited at " + player.position());
        assertVec(new Vec3(-1.0, 0.0, 0.0), player.getDeltaMovement());
        Vec3 exited = player.position();
        // Turning straight back into the exit is refused and the player stays where they came out.
        assertFalse(PortalEntity.handleClientTransit(player, exit.getId(), exited, exited.add(1.0, 0.0, 0.0), new Vec3(1.0, 0.0, 0.0)), "straight back");
        assertVec(exited, player.position());
    }

    private ServerPlayer playerAt(Vec3 pos) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(pos);
        level.addFreshEntity(player);
        return player;
    }
}
