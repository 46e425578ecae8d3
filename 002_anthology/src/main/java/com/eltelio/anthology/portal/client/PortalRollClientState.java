package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRegistry;
import com.eltelio.anthology.portal.PortalTransforms;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * The camera roll a transit leaves: through a pair of portals turned differently the view keeps
 * the tilt it had relative to the entry, then eases back to level.
 */
public final class PortalRollClientState {
    private static final Vec3 UP = new Vec3(0.0, 1.0, 0.0);
    /** Share of the roll kept from one tick to the next. */
    private static final float EASE = 0.8F;
    private static float roll;
    private static float prevRoll;

    private PortalRollClientState() {
    }

    /** Starts the roll between the world's up and the up carried through the pair, about the exit look. */
    public static void onTransit(PortalEntity from, PortalEntity to, Vec3 worldLook) {
        Vec3 look = PortalTransforms.transformVector(from, to, worldLook).normalize();
        Vec3 carriedUp = across(PortalTransforms.transformVector(from, to, UP), look);
        Vec3 worldUp = across(UP, look);
        if (carriedUp.lengthSqr() < 1.0E-6 || worldUp.lengthSqr() < 1.0E-6) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(worldUp.cross(carriedUp).dot(look), worldUp.dot(carriedUp)));
        roll = angle;
        prevRoll = angle;
    }

    private static Vec3 across(Vec3 vector, Vec3 axis) {
        return vector.subtract(axis.scale(vector.dot(axis)));
    }

    public static void tick(Minecraft minecraft) {
        prevRoll = roll;
        roll = Math.abs(roll) < 0.01F ? 0.0F : roll * EASE;
    }

    public static float getRollDegrees(float partialTick) {
        return prevRoll + (roll - prevRoll) * partialTick;
    }

    /** The player's box reaches into the surface behind a portal it stands in. */
    public static boolean isEntityInsidePortal(Minecraft minecraft, LocalPlayer player) {
        for (PortalEntity portal : PortalRegistry.near(player.level(), player.getBoundingBox().inflate(1.0))) {
            if (portal.getPortalInsides(player).intersects(player.getBoundingBox())) {
                return true;
            }
        }
        return false;
    }
}
