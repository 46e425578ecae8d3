// Stand-in for Minecraft's LevelExtractor, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.extract;

import net.minecraft.client.SectionUpdateTracker;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import org.apache.commons.lang3.tuple.Pair;

public class LevelExtractor {
    private SectionUpdateTracker sectionUpdateTracker;

    /** The solid block the player's eyes are in, drawn as an overlay, or null. */
    public static BlockState getViewBlockingState(LocalPlayer player, Frustum frustum) {
        Pair<BlockState, BlockPos> found = getViewBlockingStateAndPos(player, frustum);
        return found == null ? null : found.getLeft();
    }

    public static Pair<BlockState, BlockPos> getViewBlockingStateAndPos(LocalPlayer player, Frustum frustum) {
        BlockPos eyes = BlockPos.containing(player.getEyePosition());
        BlockState state = player.level().getBlockState(eyes);
        return state.isAir() ? null : Pair.of(state, eyes);
    }
}
