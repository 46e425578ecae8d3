/*
 * Defines a block entity with no data of its own. It fetches its type from the supplier each time
 * one is constructed, so the supplier must yield a type by then.
 */
package com.eltelio.portalgun.content.block.entity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The marker in the second cell of a portal. */
public class PortalGunPortalBaseBlockEntity extends BlockEntity {
    public PortalGunPortalBaseBlockEntity(BlockPos pos, BlockState state, Supplier<BlockEntityType<PortalGunPortalBaseBlockEntity>> type) {
        super(type.get(), pos, state);
    }
}
