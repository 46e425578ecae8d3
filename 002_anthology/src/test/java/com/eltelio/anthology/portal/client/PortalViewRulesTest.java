/*
 * Tests the portal view used for rendering: viewCamera turns a camera at a source portal into one
 * at a destination portal, and drawsEntity picks which entities that view includes. Portals go
 * into a fresh server overworld; the zombies are created but never added.
 */
package com.eltelio.anthology.portal.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.portal.TestPortal;
import net.minecraft.client.Camera;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PortalViewRulesTest {
    private final ServerLevel level = new MinecraftServer().overworld();

    private Zombie zombieAt(double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(7.0, 64.0, z);
        return zombie;
    }

    @Test
    void aViewLooksOutOfTheDestinationFromBehindItAndDrawsWhatReachesInFrontOfItsFace() {
        TestContent.ensure();
        TestPortal source = TestPortal.open(level, new Vec3(-2.0, 65.0, 0.5), Direction.EAST, Direction.UP);
        TestPortal destination = TestPortal.open(level, new Vec3(7.0, 65.0, 0.5), Direction.NORTH, Direction.UP);
        Camera camera = new Camera();
        camera.setPosition(new Vec3(0.5, 65.5, 0.5));
        camera.setRotation(90.0F, 10.0F);

        // The camera is 2.5 in front of the east-facing source; the view is 2.5 behind the
        // north-facing destination, at z = 3.0, with yaw 180 and pitch 10 kept.
        Camera view = PortalSceneRenderer.viewCamera(source, destination, camera);
        assertEquals(0.0, new Vec3(7.0, 65.5, 3.0).distanceTo(view.getPosition()), 1e-6);
        assertEquals(180.0F, Math.abs(view.getYRot()), 1e-4);
        assertEquals(10.0F, view.getXRot(), 1e-4);

        // The destination faces -Z from z = 0.5: a zombie at -2 is in front, one at 2 behind, and
        // one at 0.7 is drawn because its 0.6-wide box reaches z = 0.4.
        assertTrue(PortalSceneRenderer.drawsEntity(destination, zombieAt(-2.0)));
        assertFalse(PortalSceneRenderer.drawsEntity(destination, zombieAt(2.0)));
        assertTrue(PortalSceneRenderer.drawsEntity(destination, zombieAt(0.7)));
        assertFalse(PortalSceneRenderer.drawsEntity(destination, destination));
    }
}
