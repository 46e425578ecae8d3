// Stand-in for Minecraft's FluidState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();
    /** The fluid of a water source block. */
    public static final FluidState WATER = new FluidState();

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
