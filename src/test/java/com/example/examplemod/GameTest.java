/*
 * Gives each test a fresh Game with its printed output captured, so tests can check both printed
 * text and the values kept in a player's persistent data, on the server player and on the client's
 * copy.
 */
package com.example.examplemod;

import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Starts the mod in the stand-in game before each test and runs typed lines, returning what they print. */
abstract class GameTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Game game;

    @BeforeEach
    void start() throws Exception {
        // Game.out is static, so it is redirected before the Game is built; run resets the buffer,
        // which drops anything printed during startup before the first commands.
        Game.out = new PrintStream(output, true, StandardCharsets.UTF_8);
        game = new Game();
    }

    String run(String... lines) {
        output.reset();
        for (String line : lines) game.run(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    Player client() {
        return game.client.f_91074_;
    }

    static float weight(Player player) {
        return player.getPersistentData().m_128457_(ExampleMod.WEIGHT_KEY);
    }

    static float maxWeight(Player player) {
        return player.getPersistentData().m_128457_(ExampleMod.MAX_WEIGHT_KEY);
    }
}
