// Stand-in for Minecraft's SavedData, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data a level keeps beside its chunks. */
public abstract class SavedData {
    public abstract CompoundTag save(CompoundTag tag);
}
