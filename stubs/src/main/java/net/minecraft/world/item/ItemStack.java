// Stand-in for Minecraft's ItemStack, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

/** Only the empty stack is modelled here. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();

    private ItemStack() {
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
