/*
 * Checks that loading the mod registers its objects and syncs the client. It also checks that
 * /weightdebug reads and changes the server values, passes them to the client, and refuses bad
 * arguments and low permission.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WeightDebugCommandTest extends GameTest {
    @Test
    void loadingRegistersItemSoundsChannelAndCommand() {
        assertSame(ExampleMod.STOMACH_EXPANDER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("examplemod:stomach_expander")));
        assertSame(ExampleMod.STOMACH_GURGLE.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("examplemod:stomach.gurgle")));
        // The login sync reached the client through the channel.
        assertEquals(250.0F, maxWeight(client()));
        assertTrue(run("/weightdebug get").contains("Weight: 0.0 / 250.0 kg"));
    }

    @Test
    void subcommandsChangeServerValuesAndSyncTheClient() {
        run("/weightdebug set 120");
        assertEquals(120.0F, weight(game.player));
        // Adding 30.5 to 120 gives 150.5, and both this change and the new limit reach the client.
        run("/weightdebug add 30.5", "/weightdebug setmax 300");
        assertEquals(150.5F, weight(client()));
        assertEquals(300.0F, maxWeight(client()));
        assertTrue(run("/weightdebug get").contains("Weight: 150.5 / 300.0 kg"));
        run("/weightdebug reset");
        assertEquals(0.0F, weight(client()));
        // reset restores 0 kg and the 250 kg default limit.
        assertEquals(250.0F, maxWeight(client()));
    }

    @Test
    void commandRefusesBadValuesAndLowPermission() {
        // The minimum is 0 for weights and 1 for the limit.
        assertTrue(run("/weightdebug set -5").contains("Float must not be less than 0.0"));
        assertTrue(run("/weightdebug setmax 0.5").contains("Float must not be less than 1.0"));
        run("/weightdebug set 10", "/weightdebug add -25");
        // Adding −25 to 10 stops at 0.
        assertEquals(0.0F, weight(game.player));
        String refused = run("op 1", "/weightdebug set 50");
        // At permission level 1 the command is not found at all, so no chat reply comes and the
        // weight stays unchanged.
        assertFalse(refused.contains("[chat]"));
        assertEquals(0.0F, weight(game.player));
    }
}
