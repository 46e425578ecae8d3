/*
 * Tests server-side portal gun behaviour through the console of a game booted once per JVM. It
 * sends fire and reset payloads through the client connection, looks portals up in the saved data,
 * and places walls with console block commands. The test methods end with a reset so the shared
 * game starts each one without portals, but portalGunJobs is one long sequence. Each of its steps
 * relies on the portals and positions left by the step before, so reordering it breaks later
 * asserts.
 */
package com.eltelio.starts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.network.PortalGunPrimaryPayload;
import com.eltelio.portalgun.content.network.PortalGunResetPayload;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity.PortalColor;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The portal gun's jobs as a player meets them, from a loader's start; each loader's class runs in its own JVM. */
abstract class PortalGunJobsTest extends BootedGameTest {
    private void send(CustomPacketPayload payload) {
        // Wraps the payload in a serverbound custom payload packet on the client connection.
        game.client.getConnection().send(new ServerboundCustomPayloadPacket(payload));
    }

    private PortalGunPortalEntity portal(PortalColor color) {
        // Gives the player's portal of that colour, or null when none is open.
        return PortalGunSavedData.get(game.server).portal(game.server, game.player().getUUID(), color);
    }

    /** Two-high stone walls west (x=-3), east (x=3) and north (z=-3) of the player. */
    private void walls() {
        for (int y = 64; y <= 65; y++) {
            // Each pass places one layer of all three walls, so after y 64 and 65 they are two
            // blocks high.
            console("block -3 " + y + " 0 minecraft:stone", "block 3 " + y + " 0 minecraft:stone", "block 0 " + y + " -3 minecraft:stone");
        }
    }

    /** Blue shot onto the west wall and orange onto the east one, from the start. */
    private void openBlueWestAndOrangeEast() {
        walls();
        console("hold portal_gun:portal_gun", "look 90 0");
        // The primary payload fires blue and use fires orange; two ticks after each let the shot
        // land.
        send(new PortalGunPrimaryPayload(false));
        console("tick 2", "look -90 0", "use", "tick 2");
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("portal_gun", path);
    }

    @Test
    void aPortalThatGoesWithItsWallOrIsDispelledTakesItsMarkersAndItsPartnersLink() {
        openBlueWestAndOrangeEast();
        PortalGunPortalEntity blue = portal(PortalColor.BLUE);
        PortalGunPortalEntity orange = portal(PortalColor.ORANGE);
        // Removing the block behind blue removes blue and unlinks orange, and the blocks in front
        // of that wall face, at x=-2, are left as air.
        console("block -3 64 0 minecraft:air", "tick");
        assertTrue(blue.isRemoved());
        assertNull(orange.getLinkedPortal());
        assertTrue(game.server.overworld().getBlockState(new BlockPos(-2, 64, 0)).isAir() && game.server.overworld().getBlockState(new BlockPos(-2, 65, 0)).isAir());
        // The wall is rebuilt and blue is fired again, and the new blue links to the orange that
        // is still open.
        console("block -3 64 0 minecraft:stone", "look 90 0");
        send(new PortalGunPrimaryPayload(false));
        console("tick 2");
        assertSame(orange, portal(PortalColor.BLUE).getLinkedPortal());
        // Dispelling orange clears the x=2 blocks in front of the east wall and drops blue's link.
        orange.dispel();
        assertTrue(game.server.overworld().getBlockState(new BlockPos(2, 64, 0)).isAir() && game.server.overworld().getBlockState(new BlockPos(2, 65, 0)).isAir());
        assertNull(portal(PortalColor.BLUE).getLinkedPortal());
        console("/portalgun reset");
    }

    @Test
    void aShotThatMeetsWaterStopsThereAndFizzles() {
        walls();
        // Water at 0 65 -1 lies between the player and the north wall, so the orange shot fizzles
        // there; the water is then removed.
        List<String> lines = console("block 0 65 -1 minecraft:water", "hold portal_gun:portal_gun", "look 180 0", "use", "tick 2", "block 0 65 -1 minecraft:air");
        assertTrue(lines.contains("[sound] portal_gun:portal_gun_invalid_surface"), lines.toString());
        assertNull(portal(PortalColor.ORANGE));
    }

    @Test
    void portalGunJobs() throws Exception {
        List<String> guns = List.of("portal_gun", "portal_gun_atlas", "portal_gun_p_body", "portal_gun_craisin", "portal_gun_laynce");
        // The tab's display items must be exactly these five guns, in this order.
        assertEquals(guns.stream().map(g -> BuiltInRegistries.ITEM.getValue(id(g))).toList(),
                CreativeModeTabs.tabs().get(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems().stream().map(ItemStack::getItem).toList());

        openBlueWestAndOrangeEast();
        PortalGunPortalEntity blue = portal(PortalColor.BLUE);
        PortalGunPortalEntity orange = portal(PortalColor.ORANGE);
        // Blue sits on the east face of the west wall (x=-2) and orange on the west face of the
        // east wall (x=3), both centred at z=0.5 and y=65.
        assertEquals(new Vec3(-2.0, 65.0, 0.5), blue.position());
        assertEquals(new Vec3(3.0, 65.0, 0.5), orange.position());
        assertSame(orange, blue.getLinkedPortal());
        assertSame(blue, orange.getLinkedPortal());

        console("look 180 0");
        send(new PortalGunPrimaryPayload(false));
        console("tick 2");
        // Firing blue north replaces the old blue, which is removed; the new blue sits on the
        // north wall's south face, and orange links to it.
        PortalGunPortalEntity moved = portal(PortalColor.BLUE);
        assertTrue(blue.isRemoved());
        assertEquals(new Vec3(0.5, 65.0, -2.0), moved.position());
        assertSame(moved, orange.getLinkedPortal());

        // The shot up and south hits the block at 0 66 3 and is refused with the invalid surface
        // sound, so the blue portal stays the same object.
        console("block 0 66 3 minecraft:stone", "look 0 -20");
        send(new PortalGunPrimaryPayload(false));
        List<String> fizzle = console("tick 2");
        assertTrue(fizzle.contains("[sound] portal_gun:portal_gun_invalid_surface"), fizzle.toString());
        assertSame(moved, portal(PortalColor.BLUE));

        Zombie walker = EntityType.ZOMBIE.create(game.server.overworld());
        walker.setPos(2.5, 64.0, 0.5);
        game.server.overworld().addFreshEntity(walker);
        walker.setDeltaMovement(1.0, 0.0, 0.0);
        walker.move(MoverType.SELF, walker.getDeltaMovement());
        // The zombie steps from x=2.5 through orange at x=3 and comes out of blue on the north
        // wall: z between -2 and -1, x near 0.5.
        assertTrue(walker.getZ() > -2.0 && walker.getZ() < -1.0 && Math.abs(walker.getX() - 0.5) < 0.01, "exited at " + walker.position());
        // Its motion (1, 0, 0) comes out turned to (0, 0, 1), along blue's facing.
        assertEquals(0.0, new Vec3(0.0, 0.0, 1.0).distanceTo(walker.getDeltaMovement()), 1e-9);

        console("tp 2.5 64 0.5", "tick 4");
        // A client move to x=3.5 crosses orange, so the server puts the player out of blue, and
        // the client's position then matches the server's.
        game.client.getConnection().send(new ServerboundMovePlayerPacket(true, 3.5, 64.0, 0.5, true));
        assertTrue(game.player().getZ() > -2.0 && game.player().getZ() < -1.0, "player exited at " + game.player().position());
        assertEquals(game.player().position(), game.client.player.position());

        PortalGunProjectileEntity shot = (PortalGunProjectileEntity) BuiltInRegistries.ENTITY_TYPE.getValue(id("portal_gun_projectile")).create(game.server.overworld());
        shot.setPos(2.5, 64.5, 0.5);
        game.server.overworld().addFreshEntity(shot);
        shot.move(MoverType.SELF, new Vec3(1.0, 0.0, 0.0));
        // The projectile crosses x=3 and ends at exactly 3.5, so it is not carried through orange.
        assertEquals(3.5, shot.getX(), 1e-9);

        Zombie target = EntityType.ZOMBIE.create(game.server.overworld());
        target.setPos(0.5, 64.0, 2.0);
        game.server.overworld().addFreshEntity(target);
        console("tp 0.5 64 0.5", "look 0 0", "attack", "look 0 60", "attack");
        // Attacks on the zombie and on the ground leave the zombie at its full 20 health and the
        // stone at 0 63 1 in place.
        assertEquals(20.0F, target.getHealth());
        assertEquals(Blocks.STONE, game.server.overworld().getBlockState(new BlockPos(0, 63, 1)).getBlock());

        console("/portalgun reset");
        assertNull(portal(PortalColor.BLUE));
        assertNull(portal(PortalColor.ORANGE));

        console("look 90 0");
        send(new PortalGunPrimaryPayload(false));
        console("tick 2");
        assertNotNull(portal(PortalColor.BLUE));
        // A cancelled start makes the following confirm do nothing; only START followed directly
        // by CONFIRM closes the portal.
        send(new PortalGunResetPayload(PortalGunResetPayload.Action.START));
        send(new PortalGunResetPayload(PortalGunResetPayload.Action.CANCEL));
        send(new PortalGunResetPayload(PortalGunResetPayload.Action.CONFIRM));
        assertNotNull(portal(PortalColor.BLUE));
        send(new PortalGunResetPayload(PortalGunResetPayload.Action.START));
        send(new PortalGunResetPayload(PortalGunResetPayload.Action.CONFIRM));
        assertNull(portal(PortalColor.BLUE));

        console("hold minecraft:light_blue_dye offhand");
        List<String> crafted = console("craft");
        // Crafting with light blue dye in the offhand gives an atlas gun, stamped with the
        // player's id rather than the random fallback.
        assertEquals(List.of("Crafted 1 portal_gun:portal_gun_atlas"), crafted);
        assertEquals(game.player().getUUID(), PortalGunItem.getPortalOwnerId(game.player().getMainHandItem(), UUID.randomUUID()));

        send(new PortalGunPrimaryPayload(false));
        console("tick 2");
        // The console cannot put a stack into the inventory: the stamped gun is moved there from the hand.
        game.player().getInventory().setItem(9, game.player().getMainHandItem());
        console("hold minecraft:air", "rejoin");
        // The portal stays open across a rejoin while the stamped gun is in the inventory, and is
        // closed by the next rejoin once the gun is gone.
        assertNotNull(portal(PortalColor.BLUE));
        game.player().getInventory().setItem(9, ItemStack.EMPTY);
        console("rejoin");
        assertNull(portal(PortalColor.BLUE));

        console("look 0 0", "hold portal_gun:portal_gun", "tick");
        send(new PortalGunPrimaryPayload(false));
        console("tick");
        // After a shot, the overworld holds at least one chunk ticket.
        assertNotEquals(0, game.server.overworld().getChunkSource().getTicketCount());
        // run("quit") is expected to return false, and afterwards no tickets remain.
        assertFalse(game.run("quit"));
        assertEquals(0, game.server.overworld().getChunkSource().getTicketCount());
    }
}
