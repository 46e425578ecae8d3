package com.eltelio.portalgun.content.client;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity.PortalColor;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

/**
 * Beside the crosshair while a gun is held: a blue mark on the left and an orange one on the
 * right, solid when that portal of the gun's owner is open; under it, the reset progress.
 */
public final class PortalGunCrosshairRenderer {
    private static final int CLOSED_ALPHA = 0x40000000;
    private static final int OPEN_ALPHA = 0xFF000000;

    private PortalGunCrosshairRenderer() {
    }

    public static void render(GuiGraphics graphics) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        UUID owner = PortalGunItem.getHeldGunOwnerId(player);
        PortalGunIndicatorClientState.follow(owner, player.level().getGameTime());
        if (owner == null) {
            return;
        }
        int x = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() / 2;
        mark(graphics, x - 9, y, PortalColor.BLUE, PortalGunIndicatorClientState.blueOpen());
        mark(graphics, x + 6, y, PortalColor.ORANGE, PortalGunIndicatorClientState.orangeOpen());
        float progress = PortalGunResetClientState.progress();
        if (progress > 0.0F) {
            graphics.fill(x - 10, y + 8, x - 10 + Math.round(20 * progress), y + 10, 0xFFFFFFFF);
        }
    }

    private static void mark(GuiGraphics graphics, int x, int y, PortalColor color, boolean open) {
        graphics.fill(x, y - 4, x + 3, y + 4, (open ? OPEN_ALPHA : CLOSED_ALPHA) | color.rgb());
    }
}
