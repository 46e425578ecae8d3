/*
 * Lets the spell library's entity raycast continue through portals and records the bent path.
 * internalRaycastForEntity is wrapped to walk the ray one segment at a time, asking PortalRaycast
 * for the next crossing. An entity hit before a portal stops the walk; otherwise the walk restarts
 * from the exit with the distance left, for at most four hops. The first segment uses the original
 * method, and later ones use anthology$scan, built on the shadowed checkEntityIntersecting. The
 * start, the crossings taken and the final hit location go to IronsSpellbooksCompat.recordRay.
 * handleSpellTeleport is wrapped to apply or clear the stored portal look.
 */
package com.eltelio.anthology.mixins.compat.irons_spellbooks;

import com.eltelio.anthology.compat.irons_spellbooks.IronsSpellbooksCompat;
import com.eltelio.anthology.portal.PortalRaycast;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.api.util.Utils")
public abstract class IronsSpellbooksUtilsPortalMixin {

    /**
     * Bounds the loop: crossings are sought only while hop is 0 to 3, so at most four portals are
     * crossed and the fifth segment is searched without looking for another.
     */
    @Unique
    private static final int anthology$maxPortalHops = 4;

    /**
     * Stub bound by Mixin to the target's own static method; the AssertionError is reached only if
     * that binding fails.
     */
    @Shadow
    public static class_239 checkEntityIntersecting(class_1297 entity, class_243 start, class_243 end, float bbInflation) {
        throw new AssertionError();
    }

    @WrapMethod(method = "internalRaycastForEntity")
    private static class_239 anthology$raycastThroughPortals(class_1937 level, class_1297 originEntity,
                                                             class_243 start, class_243 end, boolean checkForBlocks,
                                                             float bbInflation,
                                                             Predicate<? super class_1297> filter,
                                                             Operation<class_239> original) {
        // When portals are opaque, no crossing is ever sought. The call then reduces to the
        // original method plus a recordRay with an empty list.
        boolean opaque = IronsSpellbooksCompat.isPortalOpaque();
        List<PortalRaycast.Crossing> crossings = new ArrayList<>();
        class_243 segmentStart = start;
        class_243 segmentEnd = end;
        int hop = 0;
        class_239 result;
        while (true) {
            // Find the next portal between the current segment points.
            PortalRaycast.Crossing crossing = opaque || hop >= anthology$maxPortalHops
                    ? null
                    : PortalRaycast.findCrossing(level, segmentStart, segmentEnd, originEntity);
            if (crossing == null || crossing.destination() == null) {
                // No more usable portals; finish with this segment.
                if (hop == 0) {
                    // hop 0 here means no portal was crossed, so the original method runs on the
                    // full, unchanged ray.
                    result = original.call(level, originEntity, segmentStart, segmentEnd, checkForBlocks, bbInflation, filter);
                } else {
                    result = anthology$scan(level, originEntity, segmentStart, segmentEnd, checkForBlocks, bbInflation, filter);
                }
                break;
            }

            // An entity before the portal still wins.
            class_239 near = hop == 0
                    ? original.call(level, originEntity, segmentStart, crossing.entry(), false, bbInflation, filter)
                    : anthology$scan(level, originEntity, segmentStart, crossing.entry(), false, bbInflation, filter);
            // Only a field_1331 result ends the loop here; any other result lets the ray carry on
            // through the portal.
            if (near.method_17783() == class_239.class_240.field_1331) {
                result = near;
                break;
            }

            // No hit yet; continue from the other side of the portal.
            crossings.add(crossing);
            // remaining is this segment's length minus the crossing distance, floored at zero. For
            // example, a 20-long segment with the portal 8 in leaves 12 from the exit.
            double remaining = Math.max(0.0, segmentStart.method_1022(segmentEnd) - crossing.distance());
            segmentStart = crossing.exit();
            segmentEnd = segmentStart.method_1019(crossing.exitDirection().method_1021(remaining));
            hop++;
        }

        // Reached on every path, including the hop-0 case, because result is assigned before each
        // break.
        IronsSpellbooksCompat.recordRay(start, crossings, result.method_17784());
        return result;
    }

    @WrapMethod(method = "handleSpellTeleport")
    private static boolean anthology$applyPortalLook(AbstractSpell spell, class_1297 entity, class_243 destination,
                                                     Operation<Boolean> original) {
        // A canceled teleport clears the stored portal look instead of applying it, so none is
        // left behind for a later teleport.
        boolean canceled = original.call(spell, entity, destination);
        if (canceled) {
            IronsSpellbooksCompat.clearPortalLook(entity);
        } else {
            IronsSpellbooksCompat.applyPortalLook(entity, destination);
        }
        return canceled;
    }

    /**
     * Raycasts for entities between the points, also against blocks when {@code checkForBlocks} is set.
     */
    @Unique
    private static class_239 anthology$scan(class_1937 level, class_1297 originEntity, class_243 start, class_243 end,
                                            boolean checkForBlocks, float bbInflation,
                                            Predicate<? super class_1297> filter) {
        class_3965 blockHit = null;
        class_243 scanEnd = end;
        // With block checks on, the entity search stops at the block hit, so entities behind it
        // are out of range.
        if (checkForBlocks) {
            blockHit = level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, originEntity));
            scanEnd = blockHit.method_17784();
        }

        List<class_239> hits = new ArrayList<>();
        // Candidates come from the box spanning start and scanEnd, widened by 1 + bbInflation. For
        // example, an inflation of 0.5 widens it by 1.5.
        for (class_1297 target : level.method_8333(originEntity, new class_238(start, scanEnd).method_1014(1.0 + bbInflation), filter)) {
            class_239 hit = checkEntityIntersecting(target, start, scanEnd, bbInflation);
            if (hit.method_17783() != class_239.class_240.field_1333) {
                hits.add(hit);
            }
        }

        if (!hits.isEmpty()) {
            // The hit nearest to start wins.
            hits.sort(Comparator.comparingDouble(hit -> hit.method_17784().method_1025(start)));
            return hits.getFirst();
        }

        // With no entity hit, the block hit is returned. When block checks were off, a block
        // result is built at scanEnd with field_11036 instead.
        return blockHit != null ? blockHit : class_3965.method_17778(scanEnd, class_2350.field_11036, class_2338.method_49638(scanEnd));
    }
}
