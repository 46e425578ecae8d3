// Stand-in for Minecraft's ParticleType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
