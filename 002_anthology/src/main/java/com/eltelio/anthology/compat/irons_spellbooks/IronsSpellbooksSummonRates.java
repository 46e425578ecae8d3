/*
 * Makes spell-mod summons run at their summoner's time-dilation rate, and keeps tracked any summon
 * whose inherited rate differs from 1 by more than 0.001.
 */
package com.eltelio.anthology.compat.irons_spellbooks;

import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationHooks;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import net.minecraft.class_1297;

final class IronsSpellbooksSummonRates {
    private IronsSpellbooksSummonRates() {
    }

    static void register() {
        TimeDilationHooks.addRateSource(IronsSpellbooksSummonRates::summonerRate);
        TimeDilationHooks.addTrackedPredicate(entity -> Math.abs(summonerRate(entity) - 1.0) > 0.001);
    }

    private static double summonerRate(class_1297 entity) {
        // The owner != entity check stops a summon listed as its own summoner from reading its own
        // rate.
        if (entity instanceof IMagicSummon summon && summon.getSummoner() instanceof class_1297 owner && owner != entity) {
            return TimeDilationApi.getRate(owner);
        }
        return 1.0;
    }
}
