// Stand-in for Minecraft's LivingEntityRenderState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
