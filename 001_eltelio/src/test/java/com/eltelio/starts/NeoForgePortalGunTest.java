/*
 * Runs the shared portal gun tests in a game booted through the NeoForge start.
 */
package com.eltelio.starts;

import java.io.PrintStream;
import standin.game.StandInGame;
import standin.neoforge.NeoForgeStart;

class NeoForgePortalGunTest extends PortalGunJobsTest {
    @Override
    protected StandInGame boot(PrintStream out) throws Exception {
        return NeoForgeStart.boot(out);
    }
}
