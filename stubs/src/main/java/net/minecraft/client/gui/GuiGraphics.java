// Stand-in for Minecraft's GuiGraphics, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing, but records each draw call so the start can show what the HUD drew. */
public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public List<String> drawn() {
        return drawn;
    }
}
