// Stand-in for Fabric API's EntityRendererRegistry, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import standin.game.EntityRenderers;

public final class EntityRendererRegistry {
    private EntityRendererRegistry() {
    }

    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        EntityRenderers.register(type, provider);
    }
}
