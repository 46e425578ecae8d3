package com.eltelio.anthology.time;

import com.eltelio.anthology.Anthology;

import net.minecraft.class_1299;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Tag keys for time dilation.
 */
public final class TimeDilationTags {
    /** Entity types immune to time dilation. */
    public static final class_6862<class_1299<?>> TIME_DILATION_IMMUNE = class_6862.method_40092(class_7924.field_41266,
            Anthology.id("time_dilation_immune"));

    /**
     * Only holds constants and is never instantiated.
     */
    private TimeDilationTags() {
    }
}
