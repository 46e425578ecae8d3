// Stand-in for Minecraft's RenderType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
