/*
 * Moves a gun shot in straight steps on the server, tracing each step for the first block hit,
 * letting glass and liquids through when the settings allow, and discarding the shot once it
 * passes the configured range. On a block hit, land checks for a two-block surface, closes the
 * owner's old portal of the shot's colour, places the new one, records it in PortalGunSavedData
 * and links it to the other colour's portal if one is open. While flying, a shot can hold one
 * chunk ticket around its current chunk, kept in a shared map so remove and
 * releaseAllProjectileTickets can give it back. launch must run before the first server tick,
 * because a shot with no portal type is discarded.
 */
package com.eltelio.portalgun.content.portalgun;

import com.eltelio.portalgun.config.PortalGunSettings;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A gun's shot: it flies straight from the gun and, on a surface that can hold a portal, opens
 * the owner's portal of its colour there; elsewhere it fizzles.
 */
public class PortalGunProjectileEntity extends Projectile {
    public static final TicketType PROJECTILE_TICKET = new TicketType(0L);
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(PortalGunProjectileEntity.class, EntityDataSerializers.INT);
    /**
     * The same radius is passed to every add and remove call, so a removal matches the ticket that
     * was added.
     */
    private static final int TICKET_RADIUS = 2;
    /** The chunk each flying shot keeps loaded. */
    private static final Map<PortalGunProjectileEntity, ChunkPos> TICKETS = new ConcurrentHashMap<>();
    /**
     * Set only by launch and never saved, which shouldBeSaved returning false makes consistent.
     */
    private UUID ownerId;
    private EntityType<PortalGunPortalEntity> portalType;
    private Block masterBlock;
    private Block baseBlock;
    /**
     * Sum of step lengths, checked against the max shoot distance each tick; at 2 blocks per tick
     * with a maximum of 100, the shot is discarded on step 51, when the sum reaches 102.
     */
    private double travelled;

    public PortalGunProjectileEntity(EntityType<? extends PortalGunProjectileEntity> type, Level level) {
        super(type, level);
        // With no gravity, the velocity set by launch stays a straight line.
        setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Blue until launch sets the real colour, so a client that sees the shot before launch's
        // update shows it blue.
        builder.define(COLOR, PortalGunPortalEntity.PortalColor.BLUE.ordinal());
    }

    /** The colour of the portal the shot opens, seen on both sides. */
    private PortalGunPortalEntity.PortalColor color() {
        // The colour is synced, unlike the owner and marker blocks, so the client can draw the
        // shot in the right colour.
        return PortalGunPortalEntity.PortalColor.values()[entityData.get(COLOR)];
    }

    public int getColorRgb() {
        return color().rgb();
    }

    public void launch(UUID owner, PortalGunPortalEntity.PortalColor portalColor, EntityType<PortalGunPortalEntity> portal, Block master, Block base,
            Vec3 from, Vec3 velocity) {
        this.ownerId = owner;
        entityData.set(COLOR, portalColor.ordinal());
        this.portalType = portal;
        this.masterBlock = master;
        this.baseBlock = base;
        setPos(from);
        setDeltaMovement(velocity);
    }

    /**
     * Gives back every recorded ticket in its own shot's level, then empties the map; the shots
     * stay alive, so one still flying with chunk loading on finds no old entry next tick and adds
     * a fresh ticket.
     */
    public static void releaseAllProjectileTickets() {
        TICKETS.forEach((projectile, pos) -> ((ServerLevel) projectile.level()).getChunkSource().removeTicketWithRadius(PROJECTILE_TICKET, pos, TICKET_RADIUS));
        TICKETS.clear();
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // Clients only slide the shot along its velocity for display; tracing, landing and the
        // range check run on the server alone.
        if (!(level() instanceof ServerLevel level)) {
            setPos(position().add(getDeltaMovement()));
            return;
        }
        if (portalType == null) {
            discard();
            return;
        }
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        // Unless the settings let shots pass through liquids, a shot stops at the first one it meets.
        ClipContext.Fluid fluids = PortalGunSettings.portalGunCanFireThroughLiquid() ? ClipContext.Fluid.NONE : ClipContext.Fluid.ANY;
        // COLLIDER traces against collision shapes, so blocks with no collision are passed
        // through.
        BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, fluids, this));
        // Each glass hit restarts the trace a hundredth of a block past the hit point along the
        // motion, aiming at the same end point, so several glass blocks in one step are crossed
        // one at a time; the nudge keeps the trace from hitting the same face again.
        while (hit.getType() == HitResult.Type.BLOCK && level.getBlockState(hit.getBlockPos()).is(Blocks.GLASS)
                && PortalGunSettings.portalGunCanFireThroughGlass()) {
            Vec3 past = hit.getLocation().add(getDeltaMovement().normalize().scale(0.01));
            hit = level.clip(new ClipContext(past, to, ClipContext.Block.COLLIDER, fluids, this));
        }
        // Any block hit ends the shot, whether land opens a portal or only plays the
        // invalid-surface sound.
        if (hit.getType() == HitResult.Type.BLOCK) {
            land(level, hit);
            discard();
            return;
        }
        setPos(to);
        travelled += getDeltaMovement().length();
        // The shot has already moved this step, so the step that crosses the maximum still happens
        // before the discard.
        if (travelled > PortalGunSettings.portalGunMaxShootDistance()) {
            discard();
        } else if (PortalGunSettings.portalGunCanPortalProjectilesChunkload()) {
            ChunkPos chunk = new ChunkPos(blockPosition());
            ChunkPos old = TICKETS.put(this, chunk);
            if (!chunk.equals(old)) {
                if (old != null) {
                    level.getChunkSource().removeTicketWithRadius(PROJECTILE_TICKET, old, TICKET_RADIUS);
                }
                level.getChunkSource().addTicketWithRadius(PROJECTILE_TICKET, chunk, TICKET_RADIUS);
            }
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Every way the shot ends, including discard after a hit or past the range, passes through
        // here, so its ticket is given back; a shot that never took a ticket finds no entry and
        // removes nothing.
        ChunkPos chunk = TICKETS.remove(this);
        if (chunk != null && level() instanceof ServerLevel level) {
            level.getChunkSource().removeTicketWithRadius(PROJECTILE_TICKET, chunk, TICKET_RADIUS);
        }
        super.remove(reason);
    }

    /**
     * Opens the portal on the hit face over the hit block and the next one along the portal's up
     * axis (or the one before), where both are solid and the cells in front are empty.
     */
    private void land(ServerLevel level, BlockHitResult hit) {
        Direction facing = hit.getDirection();
        Vec3 motion = getDeltaMovement();
        // On a floor or ceiling, the portal's length runs along the horizontal direction nearest
        // the shot's motion, so a shot flying mostly east spans the hit block and the one east of
        // it; on a wall, it runs vertically.
        Direction up = facing.getAxis().isVertical() ? Direction.getNearest(motion.x, 0.0, motion.z) : Direction.UP;
        BlockPos hitPos = hit.getBlockPos();
        // Prefers the block one step along up and falls back to the one before it; null when
        // neither is solid with an empty cell in front.
        BlockPos other = canHold(level, hitPos.relative(up), facing) ? hitPos.relative(up)
                : canHold(level, hitPos.relative(up.getOpposite()), facing) ? hitPos.relative(up.getOpposite()) : null;
        // The hit block must hold a portal too, and glass never does; a glass hit reaches this
        // point only when passing through glass is off.
        if (other == null || !canHold(level, hitPos, facing) || level.getBlockState(hitPos).is(Blocks.GLASS)) {
            level.playSound(null, getX(), getY(), getZ(), PortalGunPortalEntity.sound("portal_gun_invalid_surface"), SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }
        // place takes the lower block first: hitting the top of a two-high wall with up as UP
        // makes other the block below, so otherIsHigher is false and hitPos becomes the high cell.
        boolean otherIsHigher = other.equals(hitPos.relative(up));
        PortalGunPortalEntity.PortalColor color = color();
        PortalGunSavedData data = PortalGunSavedData.get(level.getServer());
        // Each owner keeps at most one portal per colour, so the old one fizzles and takes its
        // marker blocks with it before the new one is placed.
        PortalGunPortalEntity previous = data.portal(level.getServer(), ownerId, color);
        if (previous != null) {
            previous.close();
        }
        PortalGunPortalEntity portal = portalType.create(level);
        portal.place(ownerId, color, otherIsHigher ? hitPos : other, otherIsHigher ? other : hitPos, facing, up, masterBlock, baseBlock);
        level.addFreshEntity(portal);
        data.setPortal(ownerId, color, portal.getUUID());
        PortalGunPortalEntity partner = data.portal(level.getServer(), ownerId,
                color == PortalGunPortalEntity.PortalColor.BLUE ? PortalGunPortalEntity.PortalColor.ORANGE : PortalGunPortalEntity.PortalColor.BLUE);
        // Each portal holds its own link, so linking is done both ways; with no open partner, the
        // new portal stays unlinked until the other colour is shot.
        if (partner != null) {
            portal.linkTo(partner);
            partner.linkTo(portal);
        }
        portal.openSound();
    }

    /**
     * A block can hold one cell of a portal when it has collision and the cell on its facing side
     * is air.
     */
    private static boolean canHold(ServerLevel level, BlockPos pos, Direction facing) {
        return level.getBlockState(pos).hasCollision() && PortalGunPortalEntity.isFree(level, pos.relative(facing));
    }
}
