// Stand-in for Minecraft's BlockGetter, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);
}
