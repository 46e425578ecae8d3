// Stand-in for NeoForge's OitPipelineSet, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** The pipelines that draw one kind of order-independent translucency. */
public record OitPipelineSet(RenderPipeline accumulate, RenderPipeline resolve) {
}
