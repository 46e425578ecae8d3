// Stand-in for Sodium's ChunkRenderList, which Maven Central does not serve: only the members this project calls.
package me.jellysquid.mods.sodium.client.render.chunk.lists;

public class ChunkRenderList {
}
