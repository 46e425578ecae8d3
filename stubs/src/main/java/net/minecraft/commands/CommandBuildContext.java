// Stand-in for Minecraft's CommandBuildContext, which Maven Central does not serve: only the members this project calls.
package net.minecraft.commands;

public interface CommandBuildContext {
}
