// Stand-in for Minecraft's Entity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** State holder with simple mechanics: position, motion, box, riding, ticks and saving. */
public class Entity implements net.neoforged.neoforge.common.extensions.IEntityExtension {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float yRot;
    private float xRot;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public int tickCount;
    public boolean noPhysics;
    public float fallDistance;
    public float yRotO;
    public float xRotO;
    public boolean hasImpulse;
    public boolean hurtMarked;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean noCulling;
    protected final SynchedEntityData entityData;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NULL;
    private float yHeadRot;
    private int portalCooldown;
    private boolean invulnerable;
    private boolean onGround;
    private boolean noGravity;
    private boolean wasEyeInFluid;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;
    protected final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        // The builder starts empty, so only subclass values exist, unlike Minecraft, whose base
        // entity also defines shared flags, air supply, name and more.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0, 0.0, 0.0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void setLevelCallback(EntityInLevelCallback callback) {
        levelCallback = callback;
    }

    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean is(Entity entity) {
        return this == entity;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean canCollideWith(Entity entity) {
        return entity.canBeCollidedWith() && !isPassengerOfSameVehicle(entity);
    }

    public boolean shouldBeSaved() {
        return true;
    }

    public net.minecraft.world.item.ItemStack getPickResult() {
        return net.minecraft.world.item.ItemStack.EMPTY;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public net.minecraft.world.InteractionResult interactAt(Player player, Vec3 vec, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public double distanceToSqr(Entity entity) {
        return distanceToSqr(entity.position());
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        // Only xo, yo and zo are reset; Minecraft's moveTo also resets xOld, yOld, zOld and the
        // old rotations.
        xo = x;
        yo = y;
        zo = z;
    }

    public void teleportTo(double x, double y, double z) {
        // Only the position changes here; Minecraft also moves the passengers along.
        setPos(x, y, z);
    }

    public Vec3 trackingPosition() {
        return position;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public int getPortalCooldown() {
        return portalCooldown;
    }

    public void setPortalCooldown(int cooldown) {
        portalCooldown = cooldown;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // The source is ignored, unlike Minecraft, which also weighs removal, fire immunity and
        // sources that bypass invulnerability.
        return invulnerable;
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    /**
     * Empty here, while Minecraft sets the entity on fire and hurts it unless it is fire immune.
     */
    public void lavaHurt() {
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public AABB getBoundingBoxForCulling() {
        return getBoundingBox();
    }

    public Pose getPose() {
        return Pose.STANDING;
    }

    public float getEyeHeight(Pose pose) {
        return getDimensions(pose).eyeHeight();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (getX() - xo) * partialTick, yo + (getY() - yo) * partialTick, zo + (getZ() - zo) * partialTick);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(Vec3 impulse) {
        setDeltaMovement(deltaMovement.add(impulse));
    }

    public void push(double x, double y, double z) {
        push(new Vec3(x, y, z));
    }

    /** Pushes two overlapping entities apart horizontally. */
    public void push(Entity other) {
        if (isPassengerOfSameVehicle(other) || other.noPhysics || noPhysics) {
            return;
        }
        double dx = other.getX() - getX();
        double dz = other.getZ() - getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance >= 0.01) {
            // Euclidean scaling: dx 0.5, dz 0 gives scale 0.1, a 0.05 nudge each way; Minecraft
            // uses the larger axis and skips vehicles and unpushable entities.
            double scale = Math.min(1.0 / distance, 1.0) * 0.05 / distance;
            push(-dx * scale, 0.0, -dz * scale);
            other.push(dx * scale, 0.0, dz * scale);
        }
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public void refreshDimensions() {
        dimensions = getDimensions(Pose.STANDING);
        setBoundingBox(makeBoundingBox());
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public float getEyeHeight() {
        return dimensions.eyeHeight();
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public double getY(double scale) {
        return getY() + getBbHeight() * scale;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0.0, getEyeHeight(), 0.0);
    }

    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB box) {
        bb = box;
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public Vec3 getViewVector(float partialTick) {
        // The partial tick is ignored, unlike Minecraft, which interpolates from the previous
        // rotation.
        return calculateViewVector(getXRot(), getYRot());
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Vec3 getUpVector(float partialTick) {
        return calculateViewVector(getXRot() - 90.0F, getYRot());
    }

    public Vec3 getForward() {
        return calculateViewVector(getXRot(), getYRot());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public BlockPos getOnPos() {
        return getOnPos(0.2F);
    }

    public BlockPos getOnPos(float offset) {
        return BlockPos.containing(getX(), getY() - offset, getZ());
    }

    protected BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return getOnPos(0.500001F);
    }

    public BlockPos getOnPosLegacy() {
        return getOnPos(0.2F);
    }

    public boolean isSupportedBy(BlockPos pos) {
        // Any non-air block counts, unlike Minecraft, which needs its collision shape to meet the
        // area under the entity.
        return !level.getBlockState(pos).isAir();
    }

    public boolean isInWall() {
        if (noPhysics) {
            return false;
        }
        AABB eyeBox = AABB.ofSize(getEyePosition(), getBbWidth() * 0.8F, 1.0E-6, getBbWidth() * 0.8F);
        return !level.noCollision(this, eyeBox);
    }

    public boolean isFree(double dx, double dy, double dz) {
        AABB moved = getBoundingBox().move(dx, dy, dz);
        return level.noCollision(this, moved);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public double getGravity() {
        return 0.0;
    }

    protected void applyGravity() {
        double gravity = getGravity();
        if (gravity != 0.0) {
            setDeltaMovement(deltaMovement.add(0.0, -gravity, 0.0));
        }
    }

    /** Moves as far as solid blocks allow; the fall check follows the world Y of the movement. */
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) {
            setPos(position.add(movement));
            return;
        }
        // The mover type is ignored and there is no stepping up onto ledges, unlike Minecraft.
        Vec3 actual = collide(movement);
        setPos(position.add(actual));
        horizontalCollision = movement.x != actual.x || movement.z != actual.z;
        verticalCollision = movement.y != actual.y;
        verticalCollisionBelow = verticalCollision && movement.y < 0.0;
        setOnGround(verticalCollisionBelow);
        BlockPos on = getOnPosLegacy();
        checkFallDamage(actual.y, onGround, level.getBlockState(on), on);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(movement.x != actual.x ? 0.0 : motion.x, verticalCollision ? 0.0 : motion.y, movement.z != actual.z ? 0.0 : motion.z);
    }

    /** Clips the movement against the solid blocks around, Y first, then X, then Z. */
    private Vec3 collide(Vec3 movement) {
        AABB box = getBoundingBox();
        java.util.List<AABB> blocks = level.getBlockCollisions(box.expandTowards(movement));
        double dy = movement.y;
        for (AABB block : blocks) {
            dy = clip(block.minY, block.maxY, box.minY, box.maxY, dy, block.minX < box.maxX && block.maxX > box.minX && block.minZ < box.maxZ && block.maxZ > box.minZ);
        }
        box = box.move(0.0, dy, 0.0);
        // X always follows Y here, where Minecraft clips the larger of X and Z first.
        double dx = movement.x;
        for (AABB block : blocks) {
            dx = clip(block.minX, block.maxX, box.minX, box.maxX, dx, block.minY < box.maxY && block.maxY > box.minY && block.minZ < box.maxZ && block.maxZ > box.minZ);
        }
        box = box.move(dx, 0.0, 0.0);
        double dz = movement.z;
        for (AABB block : blocks) {
            dz = clip(block.minZ, block.maxZ, box.minZ, box.maxZ, dz, block.minY < box.maxY && block.maxY > box.minY && block.minX < box.maxX && block.maxX > box.minX);
        }
        return new Vec3(dx, dy, dz);
    }

    private static double clip(double blockMin, double blockMax, double boxMin, double boxMax, double delta, boolean overlapsOtherAxes) {
        if (!overlapsOtherAxes) {
            return delta;
        }
        if (delta > 0.0 && boxMax <= blockMin + 1.0E-7) {
            return Math.min(delta, blockMin - boxMax);
        }
        if (delta < 0.0 && boxMin >= blockMax - 1.0E-7) {
            return Math.max(delta, blockMax - boxMin);
        }
        return delta;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Landing only resets the distance; Minecraft also calls the landing block's fall
        // handling, which deals fall damage.
        if (onGround) {
            resetFallDistance();
        } else if (y < 0.0) {
            fallDistance -= (float) y;
        }
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Fire, lava, portals and freezing are not handled here, unlike Minecraft's base tick.
        if (portalCooldown > 0) {
            portalCooldown--;
        }
        yRotO = getYRot();
        xRotO = getXRot();
        xo = getX();
        yo = getY();
        zo = getZ();
        tickCount++;
        updateInWaterStateAndDoFluidPushing();
        checkBelowWorld();
    }

    protected boolean updateInWaterStateAndDoFluidPushing() {
        updateFluidOnEyes();
        return false;
    }

    private void updateFluidOnEyes() {
        double eyeY = getEyeY() - 0.11111111F;
        BlockPos eyePos = BlockPos.containing(getX(), eyeY, getZ());
        wasEyeInFluid = !level.getFluidState(eyePos).isEmpty();
    }

    protected void spawnSprintParticle() {
        BlockPos pos = getOnPosLegacy();
        BlockState state = level.getBlockState(pos);
        if (state.getRenderShape() != RenderShape.INVISIBLE) {
            // Fixed spot and upward speed, unlike Minecraft, which scatters it across the entity's
            // width and throws it against the motion.
            level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, state), getX(), getY() + 0.1, getZ(), 0.0, 1.5, 0.0);
        }
    }

    public void checkBelowWorld() {
        if (getY() < level.getMinBuildHeight() - 64) {
            onBelowWorld();
        }
    }

    protected void onBelowWorld() {
        discard();
    }

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false, true);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        return startRiding(vehicle, force, true);
    }

    public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTrigger) {
        // force and sendEventAndTrigger are ignored, as are the vehicle's checks on accepting a
        // passenger that Minecraft makes.
        if (vehicle == this || vehicle == this.vehicle || vehicle.getRootVehicle() == this) {
            return false;
        }
        if (this.vehicle != null) {
            stopRiding();
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void removeVehicle() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void stopRiding() {
        removeVehicle();
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean hasControllingPassenger() {
        // Minecraft's base entity has no controlling passenger; here a player as first passenger
        // counts as one.
        return isVehicle() && passengers.get(0) instanceof Player;
    }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    public Stream<Entity> getIndirectPassengersStream() {
        return passengers.stream().flatMap(p -> Stream.concat(Stream.of(p), p.getIndirectPassengersStream()));
    }

    public Iterable<Entity> getIndirectPassengers() {
        return getIndirectPassengersStream().toList();
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return getRootVehicle() == other.getRootVehicle();
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        // Passengers and vehicle are left as they are, unlike Minecraft, which dismounts riders
        // and, when destroyed, the entity itself.
        levelCallback.onRemove(reason);
    }

    /** Back in play after a removal that keeps the entity, such as a player's change of dimension. */
    public void unsetRemoved() {
        removalReason = null;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public double distanceToSqr(Vec3 pos) {
        return position.subtract(pos).lengthSqr();
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Flat X, Y, Z and a text UUID, unlike Minecraft's Pos list, int-array UUID, motion and
        // rotation.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putString("UUID", uuid.toString());
        addAdditionalSaveData(tag);
        return tag;
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.contains("UUID")) {
            uuid = UUID.fromString(tag.getString("UUID"));
        }
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + position;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION;

        /** Whether the entity is gone for good, not moved elsewhere. */
        public boolean shouldDestroy() {
            return this == KILLED || this == DISCARDED;
        }
    }
}
