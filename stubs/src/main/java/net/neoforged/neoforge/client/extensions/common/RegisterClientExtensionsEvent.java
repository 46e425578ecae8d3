// Stand-in for NeoForge's RegisterClientExtensionsEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> items) {
        this.items = items;
    }

    public void registerItem(IClientItemExtensions extensions, Item... targets) {
        for (Item item : targets) {
            items.put(item, extensions);
        }
    }
}
