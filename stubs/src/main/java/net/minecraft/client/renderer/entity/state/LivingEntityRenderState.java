// Stand-in for Minecraft's LivingEntityRenderState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float ageInTicks;
    public float scale = 1.0F;
}
