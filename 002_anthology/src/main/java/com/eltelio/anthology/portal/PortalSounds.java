package com.eltelio.anthology.portal;

import java.util.function.Supplier;

import net.minecraft.class_3414;

import org.jetbrains.annotations.Nullable;

/**
 * Optional portal sounds; any of the sound suppliers may be null.
 */
public record PortalSounds(
        @Nullable Supplier<class_3414> enter,
        @Nullable Supplier<class_3414> exit,
        @Nullable Supplier<class_3414> ambient,
        int ambientInterval,
        float ambientVolume) {
    public static final PortalSounds NONE = new PortalSounds(null, null, null, 80, 0.18F);
}
