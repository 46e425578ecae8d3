/*
 * Runs the shared portal gun tests in a game booted through the Fabric start.
 */
package com.eltelio.starts;

import java.io.PrintStream;
import standin.fabric.FabricStart;
import standin.game.StandInGame;

class FabricPortalGunTest extends PortalGunJobsTest {
    @Override
    protected StandInGame boot(PrintStream out) throws Exception {
        return FabricStart.boot(out);
    }
}
