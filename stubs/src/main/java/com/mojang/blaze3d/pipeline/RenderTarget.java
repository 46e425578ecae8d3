// Stand-in for Minecraft's RenderTarget, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A target the frame draws into. Nothing is drawn here: it records what it was given, for the stand-in game to show. */
public class RenderTarget {
    private static final Map<Integer, RenderTarget> BY_TEXTURE = new HashMap<>();
    private static int nextTexture = 1;
    public final int width;
    public final int height;
    private final String label;
    private final int colorTexture = nextTexture++;
    private final List<String> drawn = new ArrayList<>();

    public RenderTarget(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
        BY_TEXTURE.put(colorTexture, this);
    }

    public static RenderTarget byColorTexture(int texture) {
        return BY_TEXTURE.get(texture);
    }

    public int getColorTextureId() {
        return colorTexture;
    }

    public String label() {
        return label;
    }

    public void clear() {
        drawn.clear();
    }

    /** Records a draw into this target. */
    public void record(String draw) {
        drawn.add(draw);
    }

    public List<String> drawn() {
        return List.copyOf(drawn);
    }

    /** Releases the target; its texture is no longer drawn from. */
    public void destroyBuffers() {
        BY_TEXTURE.remove(colorTexture);
    }
}
