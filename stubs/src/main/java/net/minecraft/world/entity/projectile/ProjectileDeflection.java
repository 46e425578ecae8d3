// Stand-in for Minecraft's ProjectileDeflection, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.projectile;

public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };

    void deflect(Projectile projectile, net.minecraft.world.entity.Entity entity, net.minecraft.util.RandomSource random);
}
