// Stand-in for Minecraft's SectionUpdateTracker, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

public class SectionUpdateTracker {
}
