// Stand-in for Minecraft's BakedModel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

/** A loaded model, known by the file it came from. */
public record BakedModel(Identifier id) {
}
