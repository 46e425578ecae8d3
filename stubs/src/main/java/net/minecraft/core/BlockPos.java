// Stand-in for Minecraft's BlockPos, which Maven Central does not serve: only the members this project calls.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public static BlockPos containing(Vec3 pos) {
        return containing(pos.x, pos.y, pos.z);
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }

    public BlockPos above() {
        return new BlockPos(x, y + 1, z);
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    /**
     * A new object is made here even for an immutable position, while Minecraft returns the same
     * instance, so identity checks differ.
     */
    public BlockPos immutable() {
        return new BlockPos(x, y, z);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
