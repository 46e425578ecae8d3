// Stand-in for Fabric API's EventFactory, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new Event<>(invokerFactory);
    }
}
