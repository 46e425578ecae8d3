package com.eltelio.anthology.mixins.compat.scguns;

import com.eltelio.anthology.gravity.ScgunsProjectileAccess;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Gives the gun mod's projectiles (the subclasses inherit it) the fields the gravity mixin reads. */
@Pseudo
@Mixin(targets = "top.ribs.scguns.entity.projectile.ProjectileEntity", remap = false)
public interface ScgunsProjectileEntityAccessor extends ScgunsProjectileAccess {
    @Override
    @Accessor(value = "shooter", remap = false)
    LivingEntity anthology$getScgunsShooter();

    @Override
    @Accessor(value = "modifiedGravity", remap = false)
    double anthology$getScgunsModifiedGravity();
}
