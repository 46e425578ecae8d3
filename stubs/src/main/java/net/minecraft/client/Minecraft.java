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
    /** The window's target, which the frame draws into; the level renderer reads it from here. */
    private RenderTarget mainRenderTarget = new RenderTarget("Main", 320, 240);
    public ClientLevel level;
    public LocalPlayer player;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final net.minecraft.client.renderer.LevelRenderer levelRenderer = new net.minecraft.client.renderer.LevelRenderer(this);
    private final net.minecraft.client.renderer.RenderBuffers renderBuffers = new net.minecraft.client.renderer.RenderBuffers();
    public final net.minecraft.client.gui.Gui gui = new net.minecraft.client.gui.Gui();
    public final Options options = new Options();
    private final net.minecraft.client.resources.model.ModelManager modelManager = new net.minecraft.client.resources.model.ModelManager();
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();

    public net.minecraft.client.resources.model.ModelManager getModelManager() {
        return modelManager;
    }

    public net.minecraft.client.renderer.entity.ItemRenderer getItemRenderer() {
        return itemRenderer;
    }
    private ClientPacketListener connection;

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public net.minecraft.client.renderer.RenderBuffers renderBuffers() {
        return renderBuffers;
    }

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
