/*
 * Defines a plain block that carries a PortalGunPortalMasterBlockEntity. Each new block entity
 * gets the stored type supplier.
 */
package com.eltelio.portalgun.content.block;

import com.eltelio.portalgun.content.block.entity.PortalGunPortalMasterBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The light-giving marker in the first cell of a gun's portal. */
public class PortalGunPortalMasterBlock extends Block implements EntityBlock {
    /**
     * The supplier is only called when a block entity is made. This lets the block be constructed
     * before the type can be read.
     */
    private final Supplier<BlockEntityType<PortalGunPortalMasterBlockEntity>> type;

    public PortalGunPortalMasterBlock(Supplier<BlockEntityType<PortalGunPortalMasterBlockEntity>> type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The supplier is handed on unresolved; the block entity's constructor calls get.
        return new PortalGunPortalMasterBlockEntity(pos, state, type);
    }
}
