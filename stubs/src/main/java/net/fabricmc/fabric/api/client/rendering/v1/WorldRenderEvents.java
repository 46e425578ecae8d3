// Stand-in for Fabric API's WorldRenderEvents, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = EventFactory.create(listeners -> context -> listeners.forEach(l -> l.onLast(context)));

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
