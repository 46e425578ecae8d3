// Stand-in for Fabric API's ModelLoadingPlugin, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.resources.Identifier;

/** Adds models for the model manager to load beside the items' own. */
@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    void initialize(Context pluginContext);

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    interface Context {
        void addModels(Collection<? extends Identifier> ids);
    }
}
