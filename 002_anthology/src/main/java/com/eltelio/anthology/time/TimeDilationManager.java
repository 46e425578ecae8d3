/*
 * At the end of each server tick, walks every level. It gathers that level's live field entities
 * once, then recomputes each ticking entity's rate from effects, fields, registered rate sources,
 * the inherited rate and personal rates, and caps it at the entity's ceiling. A rate is sent only
 * when it changed. Each player in the level is then sent snapshots of the fields within reach.
 */
package com.eltelio.anthology.time;

import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.effect.ContractedMobEffect;
import com.eltelio.anthology.effect.DilatedMobEffect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Works out, at the end of each server tick, the time rate of every entity that has a reason to
 * run at other than normal speed, stores it and sends the changes.
 */
public final class TimeDilationManager {
    /** Fields within this distance of a player's position (beyond their radius) are sent to it. */
    private static final double FIELD_SYNC_DISTANCE = 64.0;

    private TimeDilationManager() {
    }

    public static void tickServer(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            // Fields are gathered before the entity pass, so every entity in the level is tested
            // against the same list.
            List<TimeDilationFieldEntity> fields = fieldsIn(level);
            for (Entity entity : level.entitiesForTicking()) {
                if (!entity.isRemoved()) {
                    update(entity, fields);
                }
            }
            for (ServerPlayer player : level.players()) {
                // Fields are sent to every player on every tick, even when the list is empty or
                // unchanged.
                TimeDilationSync.syncFields(player, fieldsNear(player, fields));
            }
        }
    }

    /** Resends a joining or respawned player its own rate and the fields around it. */
    public static void resyncPersistentEffects(ServerPlayer player) {
        TimeDilationSync.syncRate(player, TimeDilationApi.getRate(player));
        TimeDilationSync.syncFields(player, fieldsNear(player, fieldsIn(player.level())));
    }

    private static List<TimeDilationFieldEntity> fieldsIn(Level level) {
        List<TimeDilationFieldEntity> fields = new ArrayList<>();
        for (Entity entity : level.entitiesForTicking()) {
            if (entity instanceof TimeDilationFieldEntity field && !field.isRemoved()) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static void update(Entity entity, List<TimeDilationFieldEntity> fields) {
        TimeDilationEntityAccess access = (TimeDilationEntityAccess) entity;
        double rate = 1.0;
        // An entity counts as affected when the hooks track it, when it inherits a rate other than
        // 1.0, or when it has any personal rate.
        boolean affected = TimeDilationHooks.isTracked(entity) || access.anthology$getInheritedTimeDilationRate() != 1.0
                || !access.anthology$getPersonalTimeDilationRates().isEmpty();
        if (entity instanceof LivingEntity living) {
            MobEffectInstance dilated = living.getEffect(AnthologyEffects.dilated());
            MobEffectInstance contracted = living.getEffect(AnthologyEffects.contracted());
            if (dilated != null) {
                // The two effects multiply together, so an entity carrying both gets the product
                // of their amplifier rates.
                rate *= DilatedMobEffect.rateForAmplifier(dilated.getAmplifier());
            }
            if (contracted != null) {
                rate *= ContractedMobEffect.rateForAmplifier(contracted.getAmplifier());
            }
        }
        // Immune types skip fields only; effects, rate sources, the inherited rate and personal
        // rates still apply to them.
        if (!entity.getType().is(TimeDilationTags.TIME_DILATION_IMMUNE)) {
            for (TimeDilationFieldEntity field : fields) {
                // Every field that reaches the entity's position multiplies in: inside two
                // overlapping fields of 0.5, the entity gets 0.25.
                if (entity.distanceToSqr(field.position()) <= field.fieldRadius() * field.fieldRadius()
                        && !TimeDilationHooks.isExcluded(field, entity)) {
                    rate *= field.fieldRate();
                }
            }
        }
        affected |= rate != 1.0;
        // Entities with no reason to change speed keep 1.0 without asking every rate source.
        if (!affected && access.anthology$getTimeDilationRate() == 1.0) {
            // An entity that is unaffected and already at 1.0 stops here. One still above or below
            // 1.0 goes on, so it is set back to 1.0 and the change is sent.
            return;
        }
        for (TimeDilationHooks.RateSource source : TimeDilationHooks.rateSources()) {
            rate *= source.rate(entity);
        }
        rate *= access.anthology$getInheritedTimeDilationRate();
        for (double personal : access.anthology$getPersonalTimeDilationRates().values()) {
            rate *= personal;
        }
        // The ceiling only caps from above: with a ceiling of 3, a product of 4 becomes 3, while
        // slow rates pass through unchanged.
        rate = Math.min(rate, access.anthology$getTimeDilationCeiling());
        double previous = access.anthology$getTimeDilationRate();
        access.anthology$setTimeDilationRate(rate);
        // The rate is read back after setting it, so any change the setter makes is what gets
        // compared and sent.
        if (access.anthology$getTimeDilationRate() != previous) {
            TimeDilationSync.syncRate(entity, access.anthology$getTimeDilationRate());
        }
    }

    private static List<TimeDilationFieldSnapshot> fieldsNear(ServerPlayer player, List<TimeDilationFieldEntity> fields) {
        List<TimeDilationFieldSnapshot> near = new ArrayList<>();
        for (TimeDilationFieldEntity field : fields) {
            // A field of radius 8 is sent to players within 72 blocks of its centre.
            double reach = field.fieldRadius() + FIELD_SYNC_DISTANCE;
            if (player.distanceToSqr(field.position()) <= reach * reach) {
                near.add(field.snapshot());
            }
        }
        return near;
    }
}
