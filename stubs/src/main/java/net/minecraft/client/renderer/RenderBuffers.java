// Stand-in for Minecraft's RenderBuffers, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

/** The buffers the frame's draws go to; nothing is drawn here. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
