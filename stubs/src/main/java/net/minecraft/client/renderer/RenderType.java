// Stand-in for Minecraft's RenderType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    public static RenderType solid() {
        return new RenderType("solid", null);
    }

    public static RenderType cutoutMipped() {
        return new RenderType("cutout_mipped", null);
    }

    public static RenderType cutout() {
        return new RenderType("cutout", null);
    }

    public static RenderType translucent() {
        return new RenderType("translucent", null);
    }
}
