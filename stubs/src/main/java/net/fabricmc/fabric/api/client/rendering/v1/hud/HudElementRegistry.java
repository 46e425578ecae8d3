// Stand-in for Fabric API's HudElementRegistry, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

/** The HUD elements in drawing order. */
public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.CROSSHAIR));
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(after) + 1, id);
        ELEMENTS.put(id, element);
    }

    /** Draws the elements in order; the start calls it each frame. */
    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        ORDER.stream().filter(ELEMENTS::containsKey).forEach(id -> ELEMENTS.get(id).render(graphics, deltaTracker));
    }
}
