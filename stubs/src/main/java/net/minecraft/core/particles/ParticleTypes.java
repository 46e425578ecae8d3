// Stand-in for Minecraft's ParticleTypes, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();

    private ParticleTypes() {
    }
}
