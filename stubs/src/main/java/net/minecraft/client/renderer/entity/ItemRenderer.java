// Stand-in for Minecraft's ItemRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws nothing, but keeps the models it was asked to draw. */
public class ItemRenderer {
    private final List<BakedModel> rendered = new ArrayList<>();

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light,
            int overlay, BakedModel model) {
        rendered.add(model);
    }

    public List<BakedModel> rendered() {
        return rendered;
    }
}
