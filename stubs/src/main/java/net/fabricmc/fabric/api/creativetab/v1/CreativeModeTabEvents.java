// Stand-in for Fabric API's CreativeModeTabEvents, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {
    }

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, ignored -> EventFactory.create(listeners -> entries -> listeners.forEach(l -> l.modifyOutput(entries))));
    }

    @FunctionalInterface
    public interface ModifyOutput {
        void modifyOutput(Output entries);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemLike item);
    }
}
