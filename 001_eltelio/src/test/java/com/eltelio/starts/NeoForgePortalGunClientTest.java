/*
 * Runs the shared portal gun client tests in a game booted through the NeoForge start, with zoom
 * bound to the middle mouse button.
 */
package com.eltelio.starts;

import java.io.PrintStream;
import standin.game.StandInGame;
import standin.neoforge.NeoForgeStart;

class NeoForgePortalGunClientTest extends PortalGunClientJobsTest {
    @Override
    protected StandInGame boot(PrintStream out) throws Exception {
        return NeoForgeStart.boot(out);
    }

    @Override
    protected String zoomKey() {
        return "key.mouse.middle";
    }
}
