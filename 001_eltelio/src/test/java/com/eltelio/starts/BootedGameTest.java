package com.eltelio.starts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import standin.game.StandInGame;

/** A game started from a loader's start once per JVM, as a start is one run of the game, and driven through its console. */
abstract class BootedGameTest {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    protected static StandInGame game;

    protected abstract StandInGame boot(PrintStream out) throws Exception;

    @BeforeEach
    void bootOnce() throws Exception {
        if (game == null) {
            game = boot(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        }
    }

    /** Runs the lines and returns what the game printed meanwhile. */
    protected List<String> console(String... lines) {
        OUTPUT.reset();
        for (String line : lines) {
            game.run(line);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8).lines().toList();
    }
}
