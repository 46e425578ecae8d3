// Stand-in for Fabric API's FabricBakedModelManager, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.Identifier;

public interface FabricBakedModelManager {
    BakedModel getModel(Identifier id);
}
