/*
 * Renders nothing for multipart parts, which serve only as hitboxes; it is the renderer registered
 * for the part entity type.
 */
package com.eltelio.anthology.fabric.client;

import com.eltelio.anthology.fabric.multipart.MultipartPartEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class MultipartPartRenderer extends class_897<MultipartPartEntity> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/misc/white.png");

    public MultipartPartRenderer(class_5617.class_5618 context) {
        super(context);
        // Zeroes the inherited field_4673 so the superclass default for it does not apply to
        // parts.
        this.field_4673 = 0.0F;
    }

    @Override
    public void method_3936(
            MultipartPartEntity entity,
            float entityYaw,
            float partialTick,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight
    ) {
        // Parts are hitboxes only; nothing is drawn.
    }

    /**
     * A fixed texture is still returned to satisfy the override, though method_3936 draws nothing
     * with it.
     */
    @Override
    public class_2960 method_3931(MultipartPartEntity entity) {
        return TEXTURE;
    }
}
