// Stand-in for Minecraft's EntityRendererProvider, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
    }
}
