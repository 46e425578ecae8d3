// Stand-in for Minecraft's CustomData, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** A copy of a tag kept on a stack. */
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }
}
