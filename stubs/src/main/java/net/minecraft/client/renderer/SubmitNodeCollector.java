// Stand-in for Minecraft's SubmitNodeCollector, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;

/** Collects what a frame draws; here it only counts the submitted models. */
public class SubmitNodeCollector {
    private int submitted;

    public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color,
            Object sprite, int outlineColor, Object crumbling) {
        submitted++;
    }

    public int submitted() {
        return submitted;
    }
}
