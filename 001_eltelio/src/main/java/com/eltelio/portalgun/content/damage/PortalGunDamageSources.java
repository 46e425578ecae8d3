/*
 * Defines the resource key of the mod's moon vacuum damage type and builds damage sources from it.
 * moonVacuum looks the type up in the level's registry access and throws if it is missing. It then
 * records the given entity as the cause, with no direct entity.
 */
package com.eltelio.portalgun.content.damage;

import com.eltelio.portalgun.PortalGun;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public final class PortalGunDamageSources {
    public static final ResourceKey<DamageType> MOON_VACUUM = ResourceKey.create(Registries.DAMAGE_TYPE,
            Identifier.fromNamespaceAndPath(PortalGun.MODID, "moon_vacuum"));

    private PortalGunDamageSources() {
    }

    public static DamageSource moonVacuum(final ServerLevel level, final Entity causingEntity) {
        return new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(MOON_VACUUM), null, causingEntity);
    }
}
