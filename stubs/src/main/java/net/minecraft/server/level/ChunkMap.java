// Stand-in for Minecraft's ChunkMap, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

public class ChunkMap {
    private final Int2ObjectMap<Object> entityMap = new Int2ObjectOpenHashMap<>();
}
