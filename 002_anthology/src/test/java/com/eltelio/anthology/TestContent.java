package com.eltelio.anthology;

import com.eltelio.anthology.registry.ContentBootstrap;

/** Sets up the library once per test JVM, as a loader's entry point does before the game starts. */
public final class TestContent {
    private static boolean done;

    private TestContent() {
    }

    public static synchronized void ensure() {
        if (!done) {
            done = true;
            Anthology.init();
            ContentBootstrap.ensure();
        }
    }
}
