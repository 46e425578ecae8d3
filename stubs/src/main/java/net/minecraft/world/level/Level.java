// Stand-in for Minecraft's Level, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/** A level is a map of blocks (air elsewhere) and a list of entities. */
public abstract class Level implements BlockGetter {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    /**
     * This is always null in this stub, whereas a server level in Minecraft returns its server.
     */
    public net.minecraft.server.MinecraftServer getServer() {
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Plays nothing in this stub, unlike Minecraft.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Stores or clears the state and returns true even when the state is unchanged, and sends none
     * of Minecraft's neighbour updates.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockPos at = pos.immutable();
        if (state.isAir()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        return true;
    }

    /** The origins of the 16-block sections that hold a block, where the stand-in renderer finds its sections. */
    public java.util.Set<BlockPos> sectionsWithBlocks() {
        java.util.Set<BlockPos> origins = new java.util.HashSet<>();
        blocks.keySet().forEach(pos -> origins.add(new BlockPos(pos.getX() & ~15, pos.getY() & ~15, pos.getZ() & ~15)));
        return origins;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        // Only the water block yields a fluid here, whereas Minecraft reads the fluid from the
        // block state, so waterlogged blocks count too.
        return getBlockState(pos).is(Blocks.WATER) ? FluidState.WATER : FluidState.EMPTY;
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * These bounds are fixed here, whereas Minecraft takes them from the dimension.
     */
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    /** The full-cube boxes of the solid blocks that the region touches. */
    public List<AABB> getBlockCollisions(AABB region) {
        List<AABB> boxes = new ArrayList<>();
        for (int x = Mth.floor(region.minX); x <= Mth.floor(region.maxX); x++) {
            for (int y = Mth.floor(region.minY); y <= Mth.floor(region.maxY); y++) {
                for (int z = Mth.floor(region.minZ); z <= Mth.floor(region.maxZ); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).hasCollision()) {
                        boxes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return boxes;
    }

    /** True when no solid block cell overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        return getBlockCollisions(box).stream().noneMatch(box::intersects);
    }

    /** The first solid block face (or fluid, when the context sees fluids) the segment meets, walking the cells it passes through. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 delta = context.getTo().subtract(from);
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        double[] start = {from.x, from.y, from.z};
        double[] d = {delta.x, delta.y, delta.z};
        double[] next = new double[3];
        double[] step = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = d[a] == 0.0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[a]);
            next[a] = d[a] == 0.0 ? Double.POSITIVE_INFINITY : (d[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * step[a];
        }
        Direction face = Direction.UP;
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (getBlockState(pos).hasCollision() || context.getFluid() != ClipContext.Fluid.NONE && !getFluidState(pos).isEmpty()) {
                return new BlockHitResult(from.add(delta.scale(t)), face, pos, false);
            }
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[a];
            next[a] += step[a];
            cell[a] += d[a] > 0 ? 1 : -1;
            face = a == 0 ? (d[a] > 0 ? Direction.WEST : Direction.EAST) : a == 1 ? (d[a] > 0 ? Direction.DOWN : Direction.UP)
                    : (d[a] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return BlockHitResult.miss(context.getTo(), face, BlockPos.containing(context.getTo()));
    }

    /**
     * This stub always adds the entity and returns true, with none of Minecraft's checks before an
     * entity joins.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        onEntityAdded(entity);
        entity.setLevelCallback(new EntityInLevelCallback() {
            @Override
            public void onMove() {
            }

            @Override
            public void onRemove(Entity.RemovalReason reason) {
                entities.remove(entity.getId());
                onEntityRemoved(entity);
                entity.setLevelCallback(EntityInLevelCallback.NULL);
            }
        });
        return true;
    }

    protected void onEntityAdded(Entity entity) {
    }

    protected void onEntityRemoved(Entity entity) {
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Iterable<Entity> entitiesForTicking() {
        return List.copyOf(entities.values());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Advances the clock and ticks each entity that is not riding (riders tick with their vehicle). */
    public void tick() {
        gameTime++;
        for (Entity entity : entitiesForTicking()) {
            if (!entity.isRemoved() && !entity.isPassenger()) {
                entity.tick();
                entity.getIndirectPassengers().forEach(Entity::tick);
            }
        }
    }
}
