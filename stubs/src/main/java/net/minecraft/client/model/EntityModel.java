// Stand-in for Minecraft's EntityModel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.model;

public abstract class EntityModel<S> {
}
