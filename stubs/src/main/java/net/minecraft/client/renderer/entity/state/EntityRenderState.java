// Stand-in for Minecraft's EntityRenderState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
}
