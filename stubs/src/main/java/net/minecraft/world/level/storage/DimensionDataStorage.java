// Stand-in for Minecraft's DimensionDataStorage, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.level.saveddata.SavedData;

/** The saved data of a level, by name. */
public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Supplier<T> factory, String name) {
        return (T) data.computeIfAbsent(name, ignored -> factory.get());
    }
}
