package com.eltelio.portalgun.content.portalgun;

import com.eltelio.anthology.portal.PortalAppearance;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalSounds;
import com.eltelio.portalgun.PortalGun;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A gun's portal: blue or orange, for the gun's owner, on the surface it was shot at. It stays
 * while that surface and its marker blocks do.
 */
public class PortalGunPortalEntity extends PortalEntity {
    /** Synced, so the client can tell whose portal it sees and in which colour. */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(PortalGunPortalEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(PortalGunPortalEntity.class, EntityDataSerializers.INT);
    private BlockPos lowCell = BlockPos.ZERO;
    private BlockPos highCell = BlockPos.ZERO;
    private Identifier masterBlock;

    public PortalGunPortalEntity(EntityType<? extends PortalGunPortalEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(OWNER, Optional.empty());
        builder.define(COLOR, PortalColor.BLUE.ordinal());
    }

    public enum PortalColor {
        BLUE(0x2E7DFF, "portal_open_blue"),
        ORANGE(0xFF8A1E, "portal_open_orange");

        private final int rgb;
        private final String openSound;

        PortalColor(int rgb, String openSound) {
            this.rgb = rgb;
            this.openSound = openSound;
        }

        public int rgb() {
            return rgb;
        }

        private Identifier texture(String part) {
            return Identifier.fromNamespaceAndPath(PortalGun.MODID, "textures/entity/portal/" + name().toLowerCase() + "_" + part + ".png");
        }
    }

    /** A portal gun sound by its name, as registered on either loader. */
    public static SoundEvent sound(String name) {
        return BuiltInRegistries.SOUND_EVENT.getValue(Identifier.fromNamespaceAndPath(PortalGun.MODID, name));
    }

    /**
     * Places the portal in front of the two surface blocks it covers, facing out of them, with its
     * master and base marker blocks in the cells in front.
     */
    void place(UUID owner, PortalColor portalColor, BlockPos low, BlockPos high, Direction facing, Direction upAxis, Block master, Block base) {
        entityData.set(OWNER, Optional.of(owner));
        entityData.set(COLOR, portalColor.ordinal());
        this.lowCell = low.relative(facing);
        this.highCell = high.relative(facing);
        this.masterBlock = BuiltInRegistries.BLOCK.getKey(master);
        Vec3 center = Vec3.atLowerCornerOf(low).add(Vec3.atLowerCornerOf(high)).scale(0.5).add(0.5, 0.5, 0.5)
                .add(Vec3.atLowerCornerOf(facing.getNormal()).scale(0.5));
        setPos(center);
        setGeometry(facing, upAxis, 1, 2);
        level().setBlockAndUpdate(lowCell, master.defaultBlockState());
        level().setBlockAndUpdate(highCell, base.defaultBlockState());
        restartOpeningAnimation();
    }

    /** Takes the portal away with a fizzle. */
    public void close() {
        level().playSound(null, getX(), getY(), getZ(), sound("portal_fizzle"), SoundSource.BLOCKS, 1.0F, 1.0F);
        discard();
    }

    /**
     * However the portal goes for good (closed, its wall gone, dispelled), its marker blocks go
     * with it and its partner loses its link.
     */
    @Override
    public void remove(RemovalReason reason) {
        if (reason.shouldDestroy() && masterBlock != null && level() instanceof ServerLevel) {
            if (getLinkedPortal() instanceof PortalGunPortalEntity partner) {
                partner.clearLink();
            }
            level().removeBlock(lowCell, false);
            level().removeBlock(highCell, false);
        }
        super.remove(reason);
    }

    @Nullable
    public UUID getOwnerId() {
        return entityData.get(OWNER).orElse(null);
    }

    public PortalColor getColor() {
        return PortalColor.values()[entityData.get(COLOR)];
    }

    /** No portal opens to the moon while every sender reports no moon aim. */
    public boolean isMoonPortal() {
        return false;
    }

    @Override
    public boolean hasCustomView() {
        return isMoonPortal();
    }

    @Override
    public PortalAppearance appearance() {
        return new PortalAppearance() {
            @Override
            public int color() {
                return getColor().rgb;
            }

            @Override
            public Identifier rimTexture() {
                return getColor().texture("rim");
            }

            @Override
            public Identifier surfaceTexture(boolean flowing) {
                return getColor().texture(flowing ? "surface_flowing" : "surface");
            }
        };
    }

    @Override
    protected PortalSounds sounds() {
        return new PortalSounds(() -> sound("portal_enter"), () -> sound("portal_exit"), () -> sound("portal_ambient"), 80, 0.18F);
    }

    /** Valid while the master marker stands and the surface behind both cells is solid. */
    @Override
    protected boolean isStillValid(ServerLevel level) {
        Direction back = getFacingDirection().getOpposite();
        return masterBlock != null && masterBlock.equals(BuiltInRegistries.BLOCK.getKey(level.getBlockState(lowCell).getBlock()))
                && level.getBlockState(lowCell.relative(back)).hasCollision() && level.getBlockState(highCell.relative(back)).hasCollision();
    }

    void openSound() {
        level().playSound(null, getX(), getY(), getZ(), sound(getColor().openSound), SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    protected void saveExtra(CompoundTag tag) {
        if (getOwnerId() != null) {
            tag.putUUID("Owner", getOwnerId());
        }
        tag.putString("Color", getColor().name());
        tag.putInt("LowX", lowCell.getX());
        tag.putInt("LowY", lowCell.getY());
        tag.putInt("LowZ", lowCell.getZ());
        tag.putInt("HighX", highCell.getX());
        tag.putInt("HighY", highCell.getY());
        tag.putInt("HighZ", highCell.getZ());
        tag.putString("Master", String.valueOf(masterBlock));
    }

    @Override
    protected void loadExtra(CompoundTag tag) {
        entityData.set(OWNER, tag.hasUUID("Owner") ? Optional.of(tag.getUUID("Owner")) : Optional.empty());
        entityData.set(COLOR, ("ORANGE".equals(tag.getString("Color")) ? PortalColor.ORANGE : PortalColor.BLUE).ordinal());
        lowCell = new BlockPos(tag.getInt("LowX"), tag.getInt("LowY"), tag.getInt("LowZ"));
        highCell = new BlockPos(tag.getInt("HighX"), tag.getInt("HighY"), tag.getInt("HighZ"));
        masterBlock = Identifier.parse(tag.getString("Master"));
    }

    /** A cell a portal can stand in: empty of any block. */
    static boolean isFree(Level level, BlockPos pos) {
        return !level.getBlockState(pos).hasCollision() && level.getBlockState(pos).getBlock() == Blocks.AIR;
    }
}
