// Stand-in for Minecraft's DataComponentType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
