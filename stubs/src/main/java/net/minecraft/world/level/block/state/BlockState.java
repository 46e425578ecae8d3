// Stand-in for Minecraft's BlockState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;

/** A block state is its block: a full cube that collides, or none, and the light it gives. */
public class BlockState {
    private final Block block;
    private final boolean solid;
    private final java.util.function.ToIntFunction<BlockState> lightEmission;

    public BlockState(Block block, boolean solid, java.util.function.ToIntFunction<BlockState> lightEmission) {
        this.block = block;
        this.solid = solid;
        this.lightEmission = lightEmission;
    }

    public boolean hasCollision() {
        return solid;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public int getLightEmission() {
        return lightEmission.applyAsInt(this);
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public RenderShape getRenderShape() {
        return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return solid;
    }
}
