// Stand-in for Minecraft's SectionRenderDispatcher, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;

public class SectionRenderDispatcher {
    /** A 16-block cube of the level, drawn as one. */
    public static class RenderSection {
        private final BlockPos origin;

        public RenderSection(BlockPos origin) {
            this.origin = origin;
        }

        public BlockPos getOrigin() {
            return origin;
        }
    }
}
