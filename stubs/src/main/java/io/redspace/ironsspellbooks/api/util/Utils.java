// Stand-in for Iron's Spellbooks's Utils, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.api.util;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The spell raycast: the nearest entity box on the segment, else the first block (or the end). */
public final class Utils {
    private Utils() {
    }

    public static HitResult raycastForEntity(Level level, Entity origin, Vec3 start, Vec3 end, boolean checkForBlocks) {
        return internalRaycastForEntity(level, origin, start, end, checkForBlocks, 0.0F, Entity::isPickable);
    }

    private static HitResult internalRaycastForEntity(Level level, Entity origin, Vec3 start, Vec3 end, boolean checkForBlocks, float bbInflation,
            Predicate<? super Entity> filter) {
        BlockHitResult blockHit = checkForBlocks ? level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, origin)) : null;
        Vec3 scanEnd = blockHit != null ? blockHit.getLocation() : end;
        HitResult best = null;
        for (Entity target : level.getEntities(origin, new AABB(start, scanEnd).inflate(1.0 + bbInflation), filter)) {
            HitResult hit = checkEntityIntersecting(target, start, scanEnd, bbInflation);
            if (hit.getType() != HitResult.Type.MISS && (best == null || hit.getLocation().distanceToSqr(start) < best.getLocation().distanceToSqr(start))) {
                best = hit;
            }
        }
        if (best != null) {
            return best;
        }
        return blockHit != null ? blockHit : BlockHitResult.miss(end, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(end));
    }

    public static HitResult checkEntityIntersecting(Entity entity, Vec3 start, Vec3 end, float bbInflation) {
        return entity.getBoundingBox().inflate(bbInflation).clip(start, end).<HitResult>map(hit -> new EntityHitResult(entity, hit))
                .orElseGet(() -> BlockHitResult.miss(end, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(end)));
    }
}
