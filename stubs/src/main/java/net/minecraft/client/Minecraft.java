// Stand-in for Minecraft's Minecraft, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The client: the level and player it shows. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    private RenderTarget mainRenderTarget;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
