/*
 * Adds per-entity time-dilation state to the target class and implements TimeDilationEntityAccess
 * over it: a current rate, an inherited rate, a ceiling, a map of personal rates, a dilated tick
 * count with a stamp, and flags for being inside a move or applying an external impulse. Rates and
 * the ceiling pass through TimeDilationMath clamps whenever they are set.
 * anthology$consumeTimeDilationTicks keeps fractional progress per timer key so a slowed or
 * sped-up timer fires a whole number of times per call, and that progress is wiped when the main
 * rate returns to exactly 1.0.
 */
package com.eltelio.anthology.mixins.time;

import com.eltelio.anthology.time.ChronosphereManager;
import com.eltelio.anthology.time.TimeDilationEntityAccess;
import com.eltelio.anthology.time.TimeDilationMath;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1297.class)
public abstract class EntityTimeDilationStateMixin implements TimeDilationEntityAccess {
    @Unique
    private double anthology$timeDilationRate = 1.0;
    @Unique
    private double anthology$inheritedTimeDilationRate = 1.0;
    @Unique
    private final Map<String, Double> anthology$timeDilationTimerProgress = new HashMap<>();
    @Unique
    private boolean anthology$inTimeDilationMove;
    @Unique
    private boolean anthology$applyingExternalImpulse;
    /**
     * The ceiling starts at the default one. Later values pass through TimeDilationMath.clampCeiling.
     */
    @Unique
    private double anthology$timeDilationCeiling = ChronosphereManager.DEFAULT_CEILING;
    @Unique
    private final Map<String, Double> anthology$personalTimeDilationRates = new HashMap<>();
    /**
     * Starts at -1.0 until a count is stored; the stamp beside it starts at 0.
     */
    @Unique
    private double anthology$dilatedTickCount = -1.0;
    @Unique
    private int anthology$dilatedTickStamp;

    @Override
    public double anthology$getDilatedTickCount() {
        return anthology$dilatedTickCount;
    }

    @Override
    public void anthology$setDilatedTickCount(double tickCount) {
        anthology$dilatedTickCount = tickCount;
    }

    @Override
    public int anthology$getDilatedTickStamp() {
        return anthology$dilatedTickStamp;
    }

    @Override
    public void anthology$setDilatedTickStamp(int tickStamp) {
        anthology$dilatedTickStamp = tickStamp;
    }

    @Override
    public double anthology$getTimeDilationCeiling() {
        return anthology$timeDilationCeiling;
    }

    @Override
    public void anthology$setTimeDilationCeiling(double ceiling) {
        anthology$timeDilationCeiling = TimeDilationMath.clampCeiling(ceiling);
    }

    @Override
    public Map<String, Double> anthology$getPersonalTimeDilationRates() {
        // Returns the field itself, so changes a caller makes to the map change this entity's
        // state.
        return anthology$personalTimeDilationRates;
    }

    @Override
    public double anthology$getTimeDilationRate() {
        return anthology$timeDilationRate;
    }

    @Override
    public void anthology$setTimeDilationRate(double rate) {
        double previousRate = anthology$timeDilationRate;
        anthology$timeDilationRate = TimeDilationMath.clampRate(rate);
        // Progress is cleared only on the step from a rate other than 1.0 to exactly 1.0, so
        // fractions left from a dilated period cannot fire extra ticks later.
        if (previousRate != 1.0 && anthology$timeDilationRate == 1.0) {
            anthology$timeDilationTimerProgress.clear();
        }
    }

    @Override
    public double anthology$getInheritedTimeDilationRate() {
        return anthology$inheritedTimeDilationRate;
    }

    @Override
    public void anthology$setInheritedTimeDilationRate(double rate) {
        anthology$inheritedTimeDilationRate = TimeDilationMath.clampRate(rate);
    }

    @Override
    public boolean anthology$consumeTimeDilationTick(String timerKey, double rate) {
        return anthology$consumeTimeDilationTicks(timerKey, rate) > 0;
    }

    @Override
    public int anthology$consumeTimeDilationTicks(String timerKey, double rate) {
        double clampedRate = TimeDilationMath.clampRate(rate);
        // Near-normal rates return one tick without touching stored progress, so the key keeps
        // whatever fraction it had.
        if (Math.abs(clampedRate - 1.0) < 0.001) {
            return 1;
        }

        // Assuming clampRate leaves them unchanged: rate 0.4 from empty gives 0.4 and 0 ticks,
        // then 0.8 and 0, then 1.2 giving 1 tick with 0.2 kept; rate 2.5 gives 2 ticks keeping
        // 0.5, then 3.0 giving 3 ticks.
        double progress = anthology$timeDilationTimerProgress.getOrDefault(timerKey, 0.0D) + clampedRate;
        // The 1e-9 nudge lets a sum such as ten additions of 0.1, which lands just under 1.0 in
        // floating point, count as one whole tick.
        int wholeTicks = (int) Math.floor(progress + 1.0E-9D);
        // With no whole tick yet, the running sum is stored and zero is returned, which
        // consumeTimeDilationTick reports as false.
        if (wholeTicks <= 0) {
            anthology$timeDilationTimerProgress.put(timerKey, progress);
            return 0;
        }

        anthology$timeDilationTimerProgress.put(timerKey, progress - wholeTicks);
        return wholeTicks;
    }

    @Override
    public boolean anthology$isInTimeDilationMove() {
        return anthology$inTimeDilationMove;
    }

    @Override
    public void anthology$setInTimeDilationMove(boolean inTimeDilationMove) {
        anthology$inTimeDilationMove = inTimeDilationMove;
    }

    @Override
    public boolean anthology$isApplyingExternalImpulse() {
        return anthology$applyingExternalImpulse;
    }

    @Override
    public void anthology$setApplyingExternalImpulse(boolean applyingExternalImpulse) {
        anthology$applyingExternalImpulse = applyingExternalImpulse;
    }
}
