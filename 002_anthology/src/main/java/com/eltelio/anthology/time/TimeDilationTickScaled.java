package com.eltelio.anthology.time;

/**
 * Marker interface for time-dilation tick scaling.
 */
public interface TimeDilationTickScaled {
}
