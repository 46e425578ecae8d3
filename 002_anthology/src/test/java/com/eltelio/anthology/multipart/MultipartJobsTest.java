/*
 * Tests the multipart framework with ExampleMultipartOwner on a test server level. Parts spawn at
 * their layout offsets, follow the owner's position and yaw, and are removed with it. Only parts
 * whose definition enables collision are solid. Attack and interact requests from a client reach
 * the owner scaled, and bad indices or distant players are dropped.
 */
package com.eltelio.anthology.multipart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.Loopback;
import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.fabric.AnthologyFabricEntities;
import com.eltelio.anthology.fabric.multipart.MultipartPartEntity;
import com.eltelio.anthology.network.AnthologyNetwork;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MultipartJobsTest {
    private final ServerLevel level = new MinecraftServer().overworld();

    @BeforeEach
    void setUp() {
        TestContent.ensure();
        // Each test installs a factory that builds a part entity and configures it with its owner,
        // index and definition.
        MultipartFramework.setPartFactory((owner, index, spec) ->
                new MultipartPartEntity(AnthologyFabricEntities.MULTIPART_PART, ((Entity) owner).level()).anthology$configure(owner, index, spec));
    }

    private static void assertAt(Vec3 expected, Entity entity) {
        assertEquals(0.0, expected.distanceTo(entity.position()), 1e-9, "at " + entity.position());
    }

    @Test
    void partsSpawnAtTheirOffsetsFollowTheOwnerAndGoWithIt() {
        ExampleMultipartOwner owner = new ExampleMultipartOwner(level);
        owner.setPos(0.0, 64.0, 0.0);
        level.addFreshEntity(owner);
        Entity head = owner.anthology$getMultipartParts()[0];
        Entity tail = owner.anthology$getMultipartParts()[1];
        // With the owner at the origin facing yaw 0, the head's 2 forward and 1 up give (0, 65,
        // 2). The tail's 2 back, 0.5 aside and 0.5 up give (0.5, 64.5, -2).
        assertAt(new Vec3(0.0, 65.0, 2.0), head);
        assertAt(new Vec3(0.5, 64.5, -2.0), tail);
        assertSame(head, level.getEntityOrPart(head.getId()));

        owner.setPos(10.0, 64.0, 0.0);
        owner.setYRot(90.0F);
        owner.tick();
        // Yaw 90 turns forward to minus x, so the head, 2 ahead of x 10, lands at x 8.
        assertAt(new Vec3(8.0, 65.0, 0.0), head);

        owner.discard();
        assertTrue(head.isRemoved() && tail.isRemoved());
        assertNull(owner.anthology$getMultipartParts());
        assertNull(level.getEntityOrPart(head.getId()));
    }

    @Test
    void onlyAPartWhoseDefinitionEnablesCollisionIsSolidToOthers() {
        ExampleMultipartOwner owner = new ExampleMultipartOwner(level);
        level.addFreshEntity(owner);
        Entity[] parts = owner.anthology$getMultipartParts();
        Entity zombie = EntityType.ZOMBIE.create(level);
        assertTrue(zombie.canCollideWith(parts[0]));
        assertFalse(zombie.canCollideWith(parts[1]) || owner.canCollideWith(parts[1]), "collision off");
        // A part never configured with an owner is not solid either.
        assertFalse(zombie.canCollideWith(new MultipartPartEntity(AnthologyFabricEntities.MULTIPART_PART, level)), "not configured");
    }

    @Test
    void partHitsAndUsesReachTheOwnerScaledAndWithTheirHandFromNearbyOnly() {
        ExampleMultipartOwner owner = new ExampleMultipartOwner(level);
        owner.setPos(0.0, 64.0, 0.0);
        level.addFreshEntity(owner);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.0, 64.0, 5.0);
        level.addFreshEntity(player);
        // No viewer is needed, since serverbound requests arrive as if this player sent them.
        AnthologyNetwork.setSender(new Loopback(null, player));

        // The 99 sent as damage does not set the result: the expected log shows the head taking
        // 2.0 and the tail 0.5. Index 5 names no part and is dropped. Interact hand 1 arrives as
        // OFF_HAND. Once the player moves 150 blocks away, the last attack is dropped.
        MultipartFramework.sendMultipartAttack(owner.getUUID(), 0, 99.0F);
        MultipartFramework.sendMultipartAttack(owner.getUUID(), 1, 99.0F);
        MultipartFramework.sendMultipartInteract(owner.getUUID(), 1, 1);
        MultipartFramework.sendMultipartAttack(owner.getUUID(), 5, 1.0F);
        player.setPos(0.0, 64.0, 150.0);
        MultipartFramework.sendMultipartAttack(owner.getUUID(), 0, 1.0F);

        assertEquals(List.of("hurt 0 2.0", "hurt 1 0.5", "interact 1 OFF_HAND"), owner.received);
    }
}
