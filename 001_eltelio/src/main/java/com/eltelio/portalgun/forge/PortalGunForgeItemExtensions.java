/*
 * Supplies each portal gun item's client-side rendering hooks: a held-item renderer created on
 * first use and a fixed crossbow-hold arm pose.
 */
package com.eltelio.portalgun.forge;

import com.eltelio.portalgun.content.client.renderer.AnimatedHeldItemRenderer;
import com.eltelio.portalgun.content.client.renderer.PortalGunItemRenderers;
import com.eltelio.portalgun.content.item.PortalGunItem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

final class PortalGunForgeItemExtensions {
    private PortalGunForgeItemExtensions() {
    }

    static IClientItemExtensions create(PortalGunItem item) {
        return new IClientItemExtensions() {
            // There is one of these per extensions object, and so one per item; it stays null
            // until the first getCustomRenderer call.
            private AnimatedHeldItemRenderer<PortalGunItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Building lazily means the renderer is only created when the game first asks for
                // it, and it is then reused on every later call.
                if (renderer == null) {
                    renderer = PortalGunItemRenderers.create(item);
                }
                return renderer;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
                // Returned for every entity, hand and stack.
                return HumanoidModel.ArmPose.CROSSBOW_HOLD;
            }
        };
    }
}
