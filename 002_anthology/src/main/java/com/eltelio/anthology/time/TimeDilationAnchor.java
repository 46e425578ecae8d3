package com.eltelio.anthology.time;

import net.minecraft.class_243;

/**
 * Implemented by objects that anchor a dilation field, so predicates can test membership against
 * its centre.
 */
public interface TimeDilationAnchor {

    /** The field centre. */
    class_243 timeDilationCenter();
}
