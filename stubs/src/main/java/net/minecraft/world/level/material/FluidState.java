// Stand-in for Minecraft's FluidState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
