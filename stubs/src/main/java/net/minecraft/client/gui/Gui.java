// Stand-in for Minecraft's Gui, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.gui;

/** The in-game HUD, with the screen open over it, if any. */
public class Gui {
    private Object screen;

    public Object screen() {
        return screen;
    }

    public void setScreen(Object screen) {
        this.screen = screen;
    }
}
