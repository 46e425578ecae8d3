// Stand-in for Minecraft's SectionRenderDispatcher, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.chunk;

public class SectionRenderDispatcher {
    public class RenderSection {
    }
}
