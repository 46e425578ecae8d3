package com.eltelio.anthology.time;

import java.util.Map;

/**
 * Runtime time-dilation state attached to entities.
 */
public interface TimeDilationEntityAccess {

    double anthology$getTimeDilationCeiling();

    void anthology$setTimeDilationCeiling(double ceiling);

    /** Personal rates keyed by source. */
    Map<String, Double> anthology$getPersonalTimeDilationRates();

    double anthology$getTimeDilationRate();

    void anthology$setTimeDilationRate(double rate);

    double anthology$getInheritedTimeDilationRate();

    void anthology$setInheritedTimeDilationRate(double rate);

    /**
     * Answers yes or no for one timer key; the int variant below returns a count for the same key
     * instead.
     */
    boolean anthology$consumeTimeDilationTick(String timerKey, double rate);

    /**
     * Each timer key is consumed separately, and the caller supplies the rate.
     */
    int anthology$consumeTimeDilationTicks(String timerKey, double rate);

    boolean anthology$isInTimeDilationMove();

    void anthology$setInTimeDilationMove(boolean inMove);

    boolean anthology$isApplyingExternalImpulse();

    void anthology$setApplyingExternalImpulse(boolean applying);

    double anthology$getDilatedTickCount();

    void anthology$setDilatedTickCount(double count);

    int anthology$getDilatedTickStamp();

    void anthology$setDilatedTickStamp(int stamp);
}
