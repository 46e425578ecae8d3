/*
 * Implements the portal gun item on the server. Both fire paths stamp the stack with an owner UUID
 * and launch a projectile from the eye along the look direction, carrying the portal type and the
 * two marker blocks. The owner is read from the stack's custom data. An unstamped gun falls back
 * to the current player, so the first player to fire becomes the owner for good. On the client,
 * using the gun only reports moon aim.
 */
package com.eltelio.portalgun.content.item;

import com.eltelio.portalgun.content.portalgun.PortalGunMoonAimSync;
import com.eltelio.portalgun.content.portalgun.PortalGunPortalEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunProjectileEntity;
import com.eltelio.portalgun.content.portalgun.PortalGunVariant;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * A portal gun: the attack key shoots blue, use shoots orange. Its portals belong to its owner,
 * the player who first fired it, whoever holds it later.
 */
public class PortalGunItem extends Item {
    /**
     * Key under which the owner UUID lives in the stack's custom data.
     */
    private static final String OWNER_TAG = "PortalGunOwner";
    /** Blocks a shot flies per tick. */
    private static final double PROJECTILE_SPEED = 4.0;
    /**
     * The registry objects are held as suppliers and resolved on each shot.
     */
    private final Supplier<? extends EntityType<PortalGunPortalEntity>> portalType;
    private final Supplier<? extends EntityType<PortalGunProjectileEntity>> projectileType;
    private final Supplier<? extends Block> masterBlock;
    private final Supplier<? extends Block> baseBlock;
    /**
     * The variant is exposed through getVariant; fire does not read it.
     */
    private final PortalGunVariant variant;

    public PortalGunItem(Item.Properties properties, Supplier<? extends EntityType<PortalGunPortalEntity>> portalType,
            Supplier<? extends EntityType<PortalGunProjectileEntity>> projectileType, Supplier<? extends Block> masterBlock,
            Supplier<? extends Block> baseBlock, PortalGunVariant variant) {
        super(properties);
        this.portalType = portalType;
        this.projectileType = projectileType;
        this.masterBlock = masterBlock;
        this.baseBlock = baseBlock;
        this.variant = variant;
    }

    public PortalGunVariant getVariant() {
        return variant;
    }

    /** The owner the stack was stamped with, or the fallback for an unfired gun. */
    public static UUID getPortalOwnerId(ItemStack stack, UUID fallback) {
        // Reading from a copy leaves the stack unchanged. A stack without custom data reads as
        // empty, so it yields the fallback.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : fallback;
    }

    /** The owner of the gun in the player's hand, the main hand first; null with no gun in hand. */
    @Nullable
    public static UUID getHeldGunOwnerId(Player player) {
        // The main hand wins. An off-hand gun counts only when the main hand holds none. An
        // unstamped gun reports the player's own UUID.
        for (ItemStack stack : new ItemStack[] {player.getMainHandItem(), player.getOffhandItem()}) {
            if (stack.getItem() instanceof PortalGunItem) {
                return getPortalOwnerId(stack, player.getUUID());
            }
        }
        return null;
    }

    /**
     * The offhand flag does not change anything; every primary shot opens a blue portal.
     */
    public void firePrimary(ServerLevel level, ServerPlayer player, ItemStack stack, boolean offhand) {
        fire(level, player, stack, PortalGunPortalEntity.PortalColor.BLUE);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client only reports moon aim. The server fires the orange shot, and both sides
        // report SUCCESS.
        if (level.isClientSide()) {
            PortalGunMoonAimSync.report();
        } else if (player instanceof ServerPlayer serverPlayer) {
            fire(serverPlayer.level(), serverPlayer, player.getItemInHand(hand), PortalGunPortalEntity.PortalColor.ORANGE);
        }
        return InteractionResult.SUCCESS;
    }

    private void fire(ServerLevel level, ServerPlayer player, ItemStack stack, PortalGunPortalEntity.PortalColor color) {
        // Each shot writes the owner back. A gun that is already stamped keeps its first owner,
        // and an unstamped one takes the shooter's UUID.
        UUID owner = getPortalOwnerId(stack, player.getUUID());
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putUUID(OWNER_TAG, owner);
        // Custom data is replaced with a new value, not changed in place, so the updated tag is
        // set on the stack.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        PortalGunProjectileEntity projectile = projectileType.get().create(level);
        projectile.setOwner(player);
        // Worked example: looking straight along +X launches at (4,0,0), which is 4 blocks per
        // tick.
        projectile.launch(owner, color, portalType.get(), masterBlock.get(), baseBlock.get(), player.getEyePosition(),
                player.getLookAngle().scale(PROJECTILE_SPEED));
        level.addFreshEntity(projectile);
        // A null player means the sound is sent to everyone nearby, the shooter included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                PortalGunPortalEntity.sound(color == PortalGunPortalEntity.PortalColor.BLUE ? "portal_gun_fire_blue" : "portal_gun_fire_orange"),
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
