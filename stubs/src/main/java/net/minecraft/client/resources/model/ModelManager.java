// Stand-in for Minecraft's ModelManager, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.resources.Identifier;

/** The models loaded from assets/<ns>/models/<path>.json. */
public class ModelManager implements FabricBakedModelManager {
    private final Map<Identifier, BakedModel> models = new HashMap<>();

    /** Loads the models the plugins add; a missing file fails the load, as a resource reload does. */
    public void reload() throws IOException {
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.PLUGINS) {
            java.util.List<Identifier> ids = new java.util.ArrayList<>();
            plugin.initialize(ids::addAll);
            for (Identifier id : ids) {
                String path = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
                if (ClassLoader.getSystemResource(path) == null) {
                    throw new IOException("Missing model " + path);
                }
                models.put(id, new BakedModel(id));
            }
        }
    }

    @Override
    public BakedModel getModel(Identifier id) {
        return models.getOrDefault(id, new BakedModel(Identifier.withDefaultNamespace("builtin/missing")));
    }
}
