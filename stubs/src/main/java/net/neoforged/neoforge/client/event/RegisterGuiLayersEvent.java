// Stand-in for NeoForge's RegisterGuiLayersEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Identifier> order;
    private final Map<Identifier, Layer> layers;

    public RegisterGuiLayersEvent(List<Identifier> order, Map<Identifier, Layer> layers) {
        this.order = order;
        this.layers = layers;
    }

    public void registerAbove(Identifier other, Identifier id, Layer layer) {
        order.add(order.indexOf(other) + 1, id);
        layers.put(id, layer);
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
