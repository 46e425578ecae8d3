/*
 * Defines the draw pipelines for beams as constants built once, when the class loads: one plain
 * pipeline, and an order-independent transparency set made of an accumulate pipeline followed by a
 * resolve pipeline. All three pipelines pass the same core/beam identifier in both of their shader
 * slots.
 */
package com.eltelio.anthology.beam.client;

import com.eltelio.anthology.Anthology;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.neoforged.neoforge.client.pipeline.OitPipelineSet;

/** The draw pipelines of beams: a plain one and an order-independent translucent pair. */
public final class BeamRenderTypes {
    public static final RenderPipeline BEAM_PIPELINE = new RenderPipeline(Anthology.id("pipeline/beam"), Anthology.id("core/beam"),
            Anthology.id("core/beam"));
    /**
     * The accumulate pipeline comes first and the resolve pipeline second, which is the order
     * OitPipelineSet takes them in.
     */
    public static final OitPipelineSet BEAM_OIT_PIPELINES = new OitPipelineSet(
            new RenderPipeline(Anthology.id("pipeline/beam_oit_accumulate"), Anthology.id("core/beam"), Anthology.id("core/beam")),
            new RenderPipeline(Anthology.id("pipeline/beam_oit_resolve"), Anthology.id("core/beam"), Anthology.id("core/beam")));

    private BeamRenderTypes() {
    }
}
