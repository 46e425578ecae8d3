// Stand-in for Minecraft's EntityDataSerializer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
