package com.eltelio.anthology.time.client;

import com.eltelio.anthology.time.TimeDilationApi;
import com.eltelio.anthology.time.TimeDilationMath;

import dev.kosmx.playerAnim.api.layered.modifier.SpeedModifier;

import net.minecraft.class_1297;

/**
 * Player-animation modifier that slows or speeds up animation playback to match time
 * dilation. Attaching this to a player animation makes the body animation track the
 * player's rate instead of playing at 1x regardless of how fast time is flowing
 * around them.
 */
public class TimeDilationSpeedModifier extends SpeedModifier {
    private final class_1297 entity;

    public TimeDilationSpeedModifier(class_1297 entity) {
        // Plays at 1x until the first update.
        super(1f);
        this.entity = entity;
    }

    @Override
    public void tick() {
        // Refresh first so the base tick uses the current rate.
        updateSpeed();
        super.tick();
    }

    @Override
    public void setupAnim(float tickDelta) {
        // Same here, so each frame reads a current speed.
        updateSpeed();
        super.setupAnim(tickDelta);
    }

    private void updateSpeed() {
        // A frozen rate of 0 still plays at 0.05x, and a rate of 100 is capped at 20x.
        double rate = TimeDilationApi.getRate(this.entity);
        // Clamp to a sane range so extreme dilation doesn't break animation playback.
        this.speed = (float) Math.max(0.05D, Math.min(TimeDilationMath.MAX_RATE, rate));
    }
}
