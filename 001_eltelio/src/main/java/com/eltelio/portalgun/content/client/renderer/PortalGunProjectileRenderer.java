/*
 * Renders a portal-gun shot as a single translucent textured square, tinted with the shot's
 * colour, through the shared quad helper of PortalEntityRenderer. It casts no shadow.
 */
package com.eltelio.portalgun.content.client.renderer;

import com.eltelio.anthology.portal.client.PortalEntityRenderer;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Draws a shot as a glowing square in the colour of the portal it opens. */
public class PortalGunProjectileRenderer extends EntityRenderer<PortalGunProjectileEntity> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("portal_gun", "textures/entity/portal_gun_projectile.png");
    /**
     * Half the edge length, so the square is 0.25 blocks wide and 0.25 blocks tall.
     */
    private static final float HALF_SIZE = 0.125F;

    public PortalGunProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zero radius, so no shadow is drawn under the shot.
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(PortalGunProjectileEntity shot, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The colour comes from the shot itself, so a blue shot and an orange shot share one
        // texture.
        PortalEntityRenderer.quad(buffer.getBuffer(RenderTypes.entityTranslucent(TEXTURE)), poseStack, HALF_SIZE, HALF_SIZE, shot.getColorRgb(), 0.0F, 1.0F);
    }

    @Override
    public Identifier getTextureLocation(PortalGunProjectileEntity shot) {
        return TEXTURE;
    }
}
