// Stand-in for Minecraft's SavedData, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data a level keeps beside its chunks. */
public abstract class SavedData {
    public abstract CompoundTag save(CompoundTag tag);

    /** Marks the data to be written with the level; the stand-in game writes nothing to disk. */
    public void setDirty() {
    }
}
