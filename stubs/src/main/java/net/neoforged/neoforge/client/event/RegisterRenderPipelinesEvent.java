// Stand-in for NeoForge's RegisterRenderPipelinesEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.pipeline.OitPipelineSet;

public class RegisterRenderPipelinesEvent extends Event implements net.neoforged.fml.event.IModBusEvent {
    private final List<RenderPipeline> pipelines;

    public RegisterRenderPipelinesEvent(List<RenderPipeline> pipelines) {
        this.pipelines = pipelines;
    }

    public void registerPipeline(RenderPipeline pipeline) {
        pipelines.add(pipeline);
    }

    public void registerOitPipelineSet(OitPipelineSet set) {
        pipelines.add(set.accumulate());
        pipelines.add(set.resolve());
    }
}
