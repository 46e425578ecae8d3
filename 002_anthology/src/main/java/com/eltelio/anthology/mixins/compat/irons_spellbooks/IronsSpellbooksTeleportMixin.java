/*
 * Sends the Teleport spell's destination search through portals and adapts the landing spot for
 * inverted gravity. findTeleportLocation is wrapped to probe along the caster's view for a portal
 * crossing within maxDistance. When it finds one, it ray tests the remaining distance from the
 * exit along the exit direction and hands that hit to the shadowed solveTeleportDestination, which
 * is wrapped as well. The transformed look and destination are stored through
 * IronsSpellbooksCompat.setPortalLook, or cleared when no portal is used. The handleSpellTeleport
 * wrapper in IronsSpellbooksUtilsPortalMixin then applies or clears that stored look.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.portal.PortalRaycast;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.spells.ender.TeleportSpell")
public abstract class IronsSpellbooksTeleportMixin {

    /**
     * Mixin binds this stub to the target's own static method, so the AssertionError is reached
     * only if the binding fails. Calls through it also pass through the solveTeleportDestination
     * wrapper below.
     */
    @Shadow
    public static class_243 solveTeleportDestination(class_1937 level, class_1309 entity, class_2338 blockPos, class_243 location) {
        throw new AssertionError();
    }

    @WrapMethod(method = "findTeleportLocation")
    private static class_243 anthology$teleportThroughPortals(class_1937 level, class_1309 entity,
                                                              float maxDistance, Operation<class_243> original) {
        // The probe runs from eye for maxDistance along the normalized look vector; with
        // maxDistance 16 it ends 16 units out.
        class_243 eye = entity.method_33571();
        class_243 look = entity.method_5720().method_1029();
        PortalRaycast.Crossing crossing = PortalRaycast.findCrossing(level, eye,
                eye.method_1019(look.method_1021(maxDistance)), entity);
        // A crossing with no destination counts as no crossing. Any stored portal look is cleared,
        // and the unmodified search runs.
        if (crossing == null || crossing.destination() == null) {
            IronsSpellbooksCompat.clearPortalLook(entity);
            return original.call(level, entity, maxDistance);
        }

        // Distance left after the portal, floored at zero. For example, maxDistance 16 with the
        // crossing at 10 leaves 6 past the exit. A crossing beyond maxDistance leaves 0, so end
        // equals the exit.
        double remaining = Math.max(0.0, maxDistance - crossing.distance());
        class_243 end = crossing.exit().method_1019(crossing.exitDirection().method_1021(remaining));
        // Block ray test from the exit to end. Its block position and hit location become the
        // arguments to solveTeleportDestination.
        class_3965 hit = level.method_17742(new class_3959(crossing.exit(), end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
        class_243 destination = solveTeleportDestination(level, entity, hit.method_17777(), hit.method_17784());
        // The look direction goes through the crossing's transform and is renormalized, so the
        // stored facing matches the view on the far side of the portal.
        IronsSpellbooksCompat.setPortalLook(entity, destination,
                crossing.transformDirection(look).method_1029());
        return destination;
    }

    /**
     * Only entities for which GravityApi reports inverted gravity take the custom path; all others
     * get the original result.
     */
    @WrapMethod(method = "solveTeleportDestination")
    private static class_243 anthology$solveInvertedDestination(class_1937 level, class_1309 entity, class_2338 blockPos,
                                                                class_243 location, Operation<class_243> original) {
        if (!GravityApi.isGravityInverted(entity)) {
            return original.call(level, entity, blockPos, location);
        }

        // The method_5663 direction is normalized and scaled per axis by (method_17681()/3, 0,
        // method_17682()/3), which drops its y part. A unit (1,0,0) with method_17681 0.6 gives
        // (0.2,0,0), and the impact point is pulled back by that amount.
        class_243 bbOffset = entity.method_5663().method_1029()
                .method_18805(entity.method_17681() / 3.0F, 0.0, entity.method_17682() / 3.0F);
        class_243 bbImpact = location.method_1020(bbOffset);

        class_243 underside = class_243.method_24955(blockPos);
        // ledgeY comes from a ray test that starts 2 below and ends 1 above the vector built from
        // blockPos, read from the hit's y. It uses class_3726.method_16194() as context instead of
        // the entity.
        double ledgeY = level.method_17742(new class_3959(underside.method_1031(0.0, -2.0, 0.0), underside.method_1031(0.0, 1.0, 0.0),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, class_3726.method_16194()))
                .method_17784().field_1351;
        // For example, blockPos y 64 gives surfaceY 65.
        double surfaceY = blockPos.method_10264() + 1.0;

        // Land on the ledge when there is room and line of sight, else stop at the impact point.
        boolean isAir = level.method_8320(class_2338.method_49637(
                blockPos.method_10263() + 0.5, ledgeY - 0.5, blockPos.method_10260() + 0.5)).method_26215();
        // The probe starts at bbImpact and shifts by ledgeY - surfaceY, which is negative when the
        // ledge lies below the surface. It counts as clear only when the result type is
        // field_1333.
        boolean lineOfSight = level.method_17742(new class_3959(bbImpact,
                bbImpact.method_1031(0.0, ledgeY - surfaceY, 0.0),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity))
                .method_17783() == class_239.class_240.field_1333;
        // All three tests must pass. For example, ledgeY 62 with surfaceY 65 differs by exactly 3
        // and is still allowed. The landing point is centred in the block column, 0.001 below
        // ledgeY.
        if (isAir && lineOfSight && Math.abs(ledgeY - surfaceY) <= 3.0) {
            return new class_243(blockPos.method_10263() + 0.5, ledgeY - 0.001, blockPos.method_10260() + 0.5);
        }

        // Fallback: ray test from bbImpact up by method_17682() and return its hit location
        // lowered by 0.001.
        return level.method_17742(new class_3959(bbImpact, bbImpact.method_1031(0.0, entity.method_17682(), 0.0),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity))
                .method_17784().method_1031(0.0, -0.001, 0.0);
    }
}
