/*
 * Checks that a multipart owner exposes NeoForge part entities. A part factory installed on
 * MultipartFramework builds one MultipartPartEntity per part spec. The test then checks that parts
 * can be looked up by id, follow their owner when it ticks, pass attacks on to the owner, and are
 * solid only where their spec allows it.
 */
package com.eltelio.anthology.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.anthology.TestContent;
import com.eltelio.anthology.multipart.ExampleMultipartOwner;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.neoforge.multipart.MultipartPartEntity;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;
import org.junit.jupiter.api.Test;

class NeoforgeMultipartPartTest {
    @Test
    void neoforgeSeesTheOwnersPartsWhichFollowItPassHitsOnAndAreSolidOnlyWhereDefined() {
        TestContent.ensure();
        // The factory is installed before the owner is built, so the owner's parts come from it.
        MultipartFramework.setPartFactory((owner, index, spec) -> new MultipartPartEntity((Entity) owner, owner, index, spec));
        ServerLevel level = new MinecraftServer().overworld();
        ExampleMultipartOwner owner = new ExampleMultipartOwner(level);
        owner.setPos(0.0, 64.0, 0.0);
        level.addFreshEntity(owner);

        assertTrue(owner.isMultipartEntity());
        PartEntity<?>[] parts = owner.getParts();
        assertEquals(2, parts.length);
        // The level resolves a part's id to that same part object.
        assertSame(parts[1], level.getEntityOrPart(parts[1].getId()));
        // Part 0 sits at an offset of (0, 1, 2) from its owner, and it keeps that offset after the
        // owner moves to x=4 and ticks.
        assertEquals(0.0, new Vec3(0.0, 65.0, 2.0).distanceTo(parts[0].position()), 1e-9);
        owner.setPos(4.0, 64.0, 0.0);
        owner.tick();
        assertEquals(0.0, new Vec3(4.0, 65.0, 2.0).distanceTo(parts[0].position()), 1e-9);

        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        player.attack(parts[0]);
        // Hitting part 0 is recorded on the owner as a hurt for index 0 with 2.0 damage.
        assertEquals(List.of("hurt 0 2.0"), owner.received);
        // Part 0 is solid and part 1 is not.
        assertTrue(player.canCollideWith(parts[0]));
        assertFalse(player.canCollideWith(parts[1]), "collision off");
    }
}
