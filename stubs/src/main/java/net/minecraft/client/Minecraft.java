// Stand-in for Minecraft's Minecraft, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

/** The client: the level and player it shows, its renderer and its connection. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private RenderTarget mainRenderTarget;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The stand-in client runs tasks on the caller's thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }
}
