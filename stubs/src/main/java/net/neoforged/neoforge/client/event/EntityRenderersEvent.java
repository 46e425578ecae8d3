// Stand-in for NeoForge's EntityRenderersEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event implements net.neoforged.fml.event.IModBusEvent {
    /** Collects the renderer provider of each entity type into the map the client reads. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers;

        public RegisterRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
            this.providers = providers;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }
    }
}
