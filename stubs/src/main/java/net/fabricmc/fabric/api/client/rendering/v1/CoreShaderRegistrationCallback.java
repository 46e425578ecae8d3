// Stand-in for Fabric API's CoreShaderRegistrationCallback, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface CoreShaderRegistrationCallback {
    Event<CoreShaderRegistrationCallback> EVENT = EventFactory.create(listeners -> context -> {
        for (CoreShaderRegistrationCallback listener : listeners) {
            listener.registerShaders(context);
        }
    });

    void registerShaders(RegistrationContext context) throws IOException;

    interface RegistrationContext {
        void register(Identifier id, VertexFormat format, Consumer<ShaderInstance> loadCallback) throws IOException;
    }
}
