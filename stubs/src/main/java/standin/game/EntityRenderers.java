// Stand-in for the game's entity renderer table: the renderer provider of each entity type.
package standin.game;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRenderers() {
    }

    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() {
        return PROVIDERS;
    }

    public static void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        PROVIDERS.put(type, provider);
    }
}
