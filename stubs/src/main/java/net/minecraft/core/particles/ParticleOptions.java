// Stand-in for Minecraft's ParticleOptions, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
