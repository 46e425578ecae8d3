// Stand-in for Minecraft's LivingEntityRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/** Extracts a living entity's pose into a render state and submits its model for drawing. */
public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @SuppressWarnings("unchecked")
    public S createRenderState() {
        return (S) new LivingEntityRenderState();
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        // Takes the entity's yaw without partialTick, where Minecraft interpolates the body's own
        // rotation.
        state.bodyRot = entity.getYRot();
        state.xRot = entity.getXRot();
        state.ageInTicks = entity.tickCount + partialTick;
    }

    /**
     * Empty here; Minecraft's turns the pose by the body rotation.
     */
    protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
    }

    protected void scale(S state, PoseStack poseStack) {
    }

    public Identifier getTextureLocation(S state) {
        return TEXTURE;
    }

    @Override
    public Identifier getTextureLocation(T entity) {
        return TEXTURE;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        setupRotations(state, poseStack, state.bodyRot, state.scale);
        scale(state, poseStack);
        // Light is a fixed value, not the entity's light as in Minecraft.
        collector.submitModel(model, state, poseStack, RenderTypes.entityTranslucent(getTextureLocation(state)), 15728880, OverlayTexture.NO_OVERLAY, -1,
                null, 0, null);
        poseStack.popPose();
    }
}
