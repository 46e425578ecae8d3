/*
 * Tests portal gun keys, HUD, zoom and renderers through the console of a game booted once per JVM
 * by a loader subclass. Every test shares that game, so start builds a stone wall to the west and
 * puts a gun in hand, and tidy releases keys, closes screens, empties both hands, ticks and resets
 * portals. Shots are counted from printed fire sound lines. HUD fills, frame lines and draw counts
 * are read from what the state command prints. Subclasses supply the boot and the zoom key.
 */
package com.eltelio.starts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity.PortalColor;
import com.eltelio.portalgun.content.portalgun.PortalGunSavedData;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The portal gun's keys, HUD and renderers as a player meets them, from a loader's start; each loader's class runs in its own JVM. */
abstract class PortalGunClientJobsTest extends BootedGameTest {
    /**
     * The line printed for each blue shot; shots counts exact matches of it.
     */
    private static final String FIRED = "[sound] portal_gun:portal_gun_fire_blue";

    /** A stone wall to the west to shoot at, and a gun in hand. */
    @BeforeEach
    void start() {
        // The wall fills x=-3 at y 64 and 65, and yaw 90 faces west (toward negative x), so a shot
        // lands on it.
        console("block -3 64 0 minecraft:stone", "block -3 65 0 minecraft:stone", "look 90 0", "hold portal_gun:portal_gun");
    }

    @AfterEach
    void tidy() {
        // Keys are released before the hands are emptied, and the reset command closes the
        // player's portals, so no test inherits a held key or an open portal.
        console("key key.attack up", "key key.portal_gun.reset up", "screen close", "hold minecraft:air", "hold minecraft:air offhand", "tick",
                "/portalgun reset");
    }

    /** The loader's default zoom key, as the game names it. */
    protected abstract String zoomKey();

    private long shots(String... lines) {
        return console(lines).stream().filter(FIRED::equals).count();
    }

    private PortalGunPortalEntity portal(UUID owner) {
        // Gives the blue portal of the given owner, or null when there is none, as the asserts
        // below rely on.
        return PortalGunSavedData.get(game.server).portal(game.server, owner, PortalColor.BLUE);
    }

    private static UUID stamp(ItemStack stack) {
        // The null second argument means a stack without a stamp gives null.
        return PortalGunItem.getPortalOwnerId(stack, null);
    }

    @Test
    void attackSendsOneShotPerPressMainHandFirstAndNoneUnderAScreenOrWhileResetHoldsTheKey() {
        // With guns in both hands, holding attack for 3 ticks fires once, and only the main hand
        // gun gets stamped.
        console("hold portal_gun:portal_gun_atlas offhand");
        assertEquals(1, shots("key key.attack down", "tick 3", "key key.attack up", "tick"));
        assertNotNull(stamp(game.player().getMainHandItem()));
        assertNull(stamp(game.player().getOffhandItem()));

        // With a screen open, holding attack fires nothing.
        assertEquals(0, shots("screen open", "key key.attack down", "tick 2", "key key.attack up", "screen close", "tick"));
        // Holding the reset key blocks attack shots for as long as it is held.
        assertEquals(0, shots("key key.portal_gun.reset down", "key key.attack down", "tick 2", "key key.portal_gun.reset up", "key key.attack up", "tick"));

        console("hold minecraft:air");
        // With the main hand empty, the offhand gun fires and becomes the stamped one.
        assertEquals(1, shots("key key.attack down", "tick"));
        assertNotNull(stamp(game.player().getOffhandItem()));
    }

    @Test
    void holdingResetShowsProgressAndClosesTheOwnersPortalsOnlyWhenComplete() {
        // Fires blue onto the west wall so there is a portal to reset.
        console("key key.attack down", "tick 2", "key key.attack up", "tick");
        UUID owner = game.player().getUUID();
        assertNotNull(portal(owner));

        // Half a hold (10 ticks) draws the progress fill, and the portal survives the release and
        // 20 idle ticks.
        List<String> half = console("key key.keyboard.r down", "tick 10", "state", "key key.keyboard.r up", "tick 20");
        assertTrue(half.contains("HUD fill 150,128 160,130 #FFFFFFFF"), half.toString());
        assertNotNull(portal(owner));

        // A full 20-tick hold closes the owner's portal.
        console("key key.keyboard.r down", "tick 20");
        assertNull(portal(owner));
    }

    @Test
    void zoomTogglesTheFieldOfViewWhileAGunIsHeldAndRestoresItWhenTheGunLeavesTheHand() {
        // The key names are built from the subclass's zoomKey, so one test covers both loaders.
        String down = "key " + zoomKey() + " down";
        String up = "key " + zoomKey() + " up";
        // Each press toggles the field of view: the first sets 30, the second sets 70 again, and
        // dropping the gun after a third press also restores 70.
        console(down, "tick", up);
        assertEquals(30, game.client.options.fov().get());
        console(down, "tick", up);
        assertEquals(70, game.client.options.fov().get());
        console(down, "tick", up, "hold minecraft:air", "tick");
        assertEquals(70, game.client.options.fov().get());
    }

    @Test
    void crosshairFollowsTheHeldGunOwnersOpenPortalsWithinASecond() {
        List<String> closed = console("tick", "state");
        // The left marker (hue 2E7DFF) goes with blue and the right one (hue FF8A1E) with orange;
        // a leading 40 marks a closed portal and FF an open one.
        assertTrue(closed.containsAll(List.of("HUD fill 151,116 154,124 #402E7DFF", "HUD fill 166,116 169,124 #40FF8A1E")), closed.toString());
        // After blue is fired, 20 ticks (one second) are enough for the left marker to switch to
        // FF.
        List<String> blue = console("key key.attack down", "tick 2", "key key.attack up", "tick 20", "state");
        assertTrue(blue.containsAll(List.of("HUD fill 151,116 154,124 #FF2E7DFF", "HUD fill 166,116 169,124 #40FF8A1E")), blue.toString());
        // Yaw 180 faces north, toward the new wall at z=-3, and use fires orange there, so both
        // markers show FF.
        List<String> both = console("block 0 64 -3 minecraft:stone", "block 0 65 -3 minecraft:stone", "look 180 0", "use", "tick 20", "state");
        assertTrue(both.containsAll(List.of("HUD fill 151,116 154,124 #FF2E7DFF", "HUD fill 166,116 169,124 #FFFF8A1E")), both.toString());
        // After a reset, both markers go back to 40 within 20 ticks.
        List<String> none = console("/portalgun reset", "tick 20", "state");
        assertTrue(none.containsAll(List.of("HUD fill 151,116 154,124 #402E7DFF", "HUD fill 166,116 169,124 #40FF8A1E")), none.toString());
    }

    @Test
    void eachViewIsSeenFromBehindThePartnerWithTheSectionsAndWhatStandsInFrontOfItAndDrawnOntoTheOpening() {
        // Orange goes on the wall at z=-6: the one the crosshair case builds at z=-3 must not stand in the way.
        console("block 0 64 -3 minecraft:air", "block 0 65 -3 minecraft:air", "block 0 64 -6 minecraft:stone", "block 0 65 -6 minecraft:stone",
                "block 5 66 20 minecraft:stone", "block 5 66 -40 minecraft:stone", "tp 2.5 64 0.5", "key key.attack down", "tick 2", "key key.attack up", "tp 0.5 64 2.5", "look 180 0", "use", "tick 3", "tp 2.5 64 0.5",
                "look 90 0");
        // The summon reply is "Summoned " plus the entity's text, which is kept so the frame lines
        // can be searched for it.
        String front = console("summon minecraft:zombie 4.5 64 -2.5").get(0).substring("Summoned ".length());
        String behind = console("summon minecraft:zombie 4.5 64 -8.5").get(0).substring("Summoned ".length());
        // Each drawn view prints one frame line, and both portals' views are expected.
        List<String> views = console("tick", "state").stream().filter(l -> l.startsWith("frame ")).toList();
        assertEquals(2, views.size(), views.toString());
        String blue = portal(game.player().getUUID()).getUUID().toString();
        String throughBlue = views.stream().filter(l -> l.contains(blue + ": ")).findFirst().orElseThrow();
        // The view through blue is filmed from (0.5, 65, -9.5) facing south (yaw 0), behind orange
        // on the z=-6 wall, and draws 4 vertices, one quad over the opening; either the shader or
        // the pipeline wording is accepted.
        assertTrue(throughBlue.matches("frame (shader anthology:portal_view|pipeline anthology:pipeline/portal_view) drew 4 vertices of the view through " + blue
                + ": sky, .*camera \\(0\\.50, 65\\.\\d\\d, -9\\.50\\) yaw=-?0\\.0 pitch=0\\.0"), throughBlue);
        // The zombie at z=-2.5 stands in front of orange and is drawn, while the one at z=-8.5
        // stands between the camera and the opening and is not.
        assertTrue(throughBlue.contains(front) && !throughBlue.contains(behind), throughBlue);
        // Sections are block coordinates divided by 16 and floored: the stone at 5 66 20 lies in
        // (0, 4, 1) and the one at 5 66 -40 in (0, 4, -3).
        assertTrue(throughBlue.contains("section (0, 4, 1)") && !throughBlue.contains("section (0, 4, -3)"), throughBlue);
        String throughOrange = views.stream().filter(l -> !l.contains(blue + ": ")).findFirst().orElseThrow();
        assertTrue(throughOrange.contains("section (0, 4, -3)") && !throughOrange.contains("section (0, 4, 1)"), throughOrange);
        // The view through orange is filmed from behind blue's wall, at x=-7.5, facing north (yaw
        // 180), so it sees the northern section only.
        assertTrue(throughOrange.matches(".*camera \\(-7\\.50, 65\\.\\d\\d, 2\\.50\\) yaw=180\\.0 pitch=0\\.0"), throughOrange);
        // From a spot behind both portal walls, no frame lines are printed; the player is then
        // moved back.
        assertEquals(List.of(), console("tp -5.5 64 -8.5", "look -90 0", "tick", "state", "tp 0.5 64 0.5").stream().filter(l -> l.startsWith("frame ")).toList());
    }

    @Test
    void portalsAreOutlinedOnlyForTheOwnerOrAHolderOfTheOwnersGunAndShotsAreDrawn() {
        UUID stranger = UUID.randomUUID();
        CompoundTag tag = new CompoundTag();
        tag.putUUID("PortalGunOwner", stranger);
        // The stranger's id is stamped on the server-side player's gun, so the shot opens a portal
        // owned by the stranger.
        game.player().getMainHandItem().set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // Yaw -90 faces east, toward the new wall at x=9; while the shot is in flight, its
        // renderer draws 4 vertices.
        List<String> flying = console("block 9 64 0 minecraft:stone", "block 9 65 0 minecraft:stone", "look -90 0", "key key.attack down", "tick 2", "state");
        assertTrue(flying.stream().anyMatch(l -> l.startsWith("portal_gun:portal_gun_projectile") && l.endsWith("drawn=4")), flying.toString());
        console("key key.attack up", "tick 3");
        assertNotNull(portal(stranger));

        // Without an outline, the stranger's portal draws 8 vertices.
        assertTrue(console("state").stream().anyMatch(l -> l.startsWith("portal_gun:portal_gun_portal") && l.contains("drawn=8")));
        // Stamping the client player's gun with the same owner makes the local player a holder of
        // the owner's gun.
        game.client.player.getMainHandItem().set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        List<String> holding = console("tick", "state");
        // The outline adds 4 vertices, for 12 in all, and the plain 8-vertex draw no longer
        // appears.
        assertTrue(holding.stream().anyMatch(l -> l.startsWith("portal_gun:portal_gun_portal") && l.contains("drawn=12")), holding.toString());
        assertFalse(holding.stream().anyMatch(l -> l.contains("drawn=8")), holding.toString());
        // The stranger's portal is closed directly, so it does not stay in the shared game.
        portal(stranger).close();
    }
}
