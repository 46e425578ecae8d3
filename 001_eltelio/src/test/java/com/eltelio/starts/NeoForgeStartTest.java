/*
 * Runs the shared start tests in a game booted through the NeoForge start. It adds a check that
 * ids under the antarchy namespace resolve to the same entries as the anthology ones.
 */
package com.eltelio.starts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import standin.game.StandInGame;
import standin.neoforge.NeoForgeStart;

class NeoForgeStartTest extends StartJobsTest {
    @Override
    protected StandInGame boot(PrintStream out) throws Exception {
        return NeoForgeStart.boot(out);
    }

    @Test
    void legacyIdsResolveToTheCurrentEntries() {
        // The looked-up values are compared rather than the ids, so each antarchy id must resolve
        // to an entry equal to its anthology one, for a mob effect and for an entity type.
        assertEquals(BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("anthology", "inverted")),
                BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("antarchy", "inverted")));
        assertEquals(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("anthology", "time_dilation_field")),
                BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("antarchy", "time_dilation_field")));
    }
}
