// Stand-in for Minecraft's ViewArea, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

public class ViewArea {
}
