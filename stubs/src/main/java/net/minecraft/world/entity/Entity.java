// Stand-in for Minecraft's Entity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public class Entity {
}
