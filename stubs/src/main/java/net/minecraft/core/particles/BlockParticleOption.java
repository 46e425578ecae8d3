// Stand-in for Minecraft's BlockParticleOption, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
