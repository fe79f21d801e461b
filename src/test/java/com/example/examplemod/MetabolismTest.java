/*
 * Drives the mod's weight rules through typed game commands and checks the results on both the
 * server player (game.player) and the client's copy, which also shows whether each change was
 * synced. Most tests first fix a weight with /weightdebug, because nearly every rule turns on a
 * threshold. The default limit of 250 kg underlies many of the expected numbers. The tests cover
 * eating and burning weight, per-tick effects, and carrying the values across login, travel and
 * respawn.
 */
package com.example.examplemod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MetabolismTest extends GameTest {
    private static final String GREASE = "ExtraGreaseHunger";

    /**
     * Reads the stack's count from its text, which prints as the id followed by " xN"; the greedy
     * pattern strips everything up to the last " x", so any other text form makes the parse fail.
     */
    private static int held(Player player) {
        return Integer.parseInt(player.m_21120_(InteractionHand.MAIN_HAND).toString().replaceAll(".* x", ""));
    }

    private static double speed(Player player) {
        return player.m_21051_(Attributes.f_22279_).getValue();
    }

    @Test
    void stomachExpanderRaisesLimitAndIsUsedUpUnlessCreative() {
        assertTrue(run("hold examplemod:stomach_expander 3", "tooltip").contains("Increases Max Capacity by +25 kg"));
        String used = run("use");
        assertTrue(used.contains("[sound] minecraft:f_11678_") && used.contains("[sound:client] examplemod:stomach.rumble"));
        // One use adds 25 kg to the 250 kg default limit and takes one expander from both the
        // server and the client stacks.
        assertEquals(275.0F, maxWeight(client()));
        assertEquals(2, held(game.player));
        assertEquals(2, held(client()));
        // In creative the limit still rises by 25 kg, to 300, but the stack keeps its 2.
        run("creative on", "use");
        assertEquals(300.0F, maxWeight(game.player));
        assertEquals(2, held(game.player));
    }

    @Test
    void eatingFoodAddsCaloriesAndGreaseWhileHealthyFoodTakesWeightOff() {
        assertTrue(run("hold minecraft:bread 5", "tooltip").contains("Calories: §f397 kcal"));
        run("food 10", "/weightdebug set 30", "use");
        // 5 × 65 + (int) (0.6 × 120) = 397 kcal; the grease store holds 2 per full 10 kg above 20.
        assertEquals(33.97F, weight(client()), 0.001F);
        assertEquals(2, client().getPersistentData().m_128451_(GREASE));
        // The bread also raised the food level from 10 to 15.
        assertEquals(15, game.player.m_36324_().m_38702_());
        assertTrue(run("hold minecraft:f_42410_ 2", "tooltip").contains("Healthy Choice"));
        run("use");
        // The healthy item takes 2 kg off: 33.97 − 2 = 31.97.
        assertEquals(31.97F, weight(game.player), 0.001F);
        run("/weightdebug set 1", "use");
        // From 1 kg the same loss stops at 0 instead of going negative.
        assertEquals(0.0F, weight(game.player));
    }

    @Test
    void foodIsEatenAtFullFoodLevel() {
        run("hold minecraft:bread 2", "use");
        // Even at the starting food level the bread is eaten: 0 + 3.97 kg, and the stack drops
        // from 2 to 1.
        assertEquals(3.97F, weight(game.player), 0.001F);
        assertEquals(1, held(game.player));
    }

    @Test
    void heavyEatingNeedsThreeHundredKilograms() {
        run("hold minecraft:f_42329_ 2", "/weightdebug setmax 400", "/weightdebug set 299.9", "use");
        // Below 300 kg the use is refused and the weight stays at 299.9; the tooltip lacks the
        // heavy line.
        assertEquals(299.9F, weight(game.player));
        assertFalse(run("tooltip").contains("Heavy Weight"));
        run("/weightdebug set 300");
        assertTrue(run("tooltip").contains("+12.5 kg"));
        run("use");
        assertEquals(312.5F, weight(client()));
        // Only the successful use took an item, so the refused use cost nothing.
        assertEquals(1, held(game.player));
    }

    @Test
    void eatingMobsNeedsFiftyKilograms() {
        run("/weightdebug set 49.9");
        // At 49.9 kg, just under the threshold, the mob is not removed.
        assertTrue(run("interact passive 20").contains("mob removed: false"));
        run("/weightdebug set 50");
        assertTrue(run("interact hostile 20").contains("mob removed: true"));
        // 15 % of 20 is 3 kg; an enemy lowers the limit by 2, hurts by 8 and nauseates.
        assertEquals(53.0F, weight(client()));
        assertEquals(248.0F, maxWeight(client()));
        // The enemy leaves health at 20 − 8 = 12, and the one effect it adds is the nausea.
        assertEquals(12.0F, game.player.m_21223_());
        assertEquals(1, game.player.effects.size());
        run("interact passive 100", "interact passive 1");
        // The gain is clamped to 1.5–8 kg and a passive mob raises the limit by 2.
        assertEquals(62.5F, weight(game.player));
        assertEquals(252.0F, maxWeight(game.player));
    }

    @Test
    void overeatingHurtsAtTheLimitAndKillsFifteenAbove() {
        // At exactly the limit, damage comes on the 20th tick: none after 19 ticks, then 20 − 1.5
        // = 18.5.
        run("/weightdebug set 250", "tick 19");
        assertEquals(20.0F, game.player.m_21223_());
        run("tick");
        assertEquals(18.5F, game.player.m_21223_());
        // At 265 kg, which is 15 over the 250 limit, a single tick is fatal and prints the death
        // message.
        assertTrue(run("/weightdebug set 265", "tick").contains("Player suffered fatal gastric rupture from overeating"));
        assertFalse(game.player.m_6084_());
        // The DiedFromOvereating tag does not outlive the death it marked.
        assertFalse(game.player.getPersistentData().m_128441_("DiedFromOvereating"));
        // A later death from other damage gets no such message.
        run("respawn");
        assertFalse(run("hurt 100").contains("gastric rupture"));
        assertFalse(game.player.m_6084_());
        // A creative player refuses the damage but still dies, once.
        run("respawn", "creative on");
        // Counting the split pieces shows that the message appears exactly once over 3 ticks, not
        // once per tick.
        assertEquals(1, run("/weightdebug set 265", "tick 3").split("gastric rupture").length - 1);
        assertFalse(game.player.m_6084_());
    }

    @Test
    void sleepAndMiningTakeWeightOff() {
        // Sleeping at 3 kg burns down to 0 and reports it; a second sleep at 0 kg burns nothing
        // and prints no message.
        assertTrue(run("/weightdebug set 3", "sleep").contains("You burned calories overnight!"));
        assertEquals(0.0F, weight(client()));
        assertFalse(run("sleep").contains("burned"));
        // Nine breaks change nothing; the tenth takes 1.5 kg off 10.
        run("/weightdebug set 10", "break 9");
        assertEquals(10.0F, weight(game.player));
        run("break");
        assertEquals(8.5F, weight(client()));
        // Breaks in creative do not count, so ten more leave the weight at 8.5 kg.
        run("creative on", "break 10");
        assertEquals(8.5F, weight(game.player));
    }

    @Test
    void tickDrainsStarvingPlayerAndMovesGreaseIntoFood() {
        // At food level 0, 40 ticks burn 0.5 kg: 50 → 49.5.
        run("/weightdebug set 50", "food 0", "tick 40");
        assertEquals(49.5F, weight(client()));
        // The grease store is written directly as 5, above what 49.5 kg allows.
        game.player.getPersistentData().m_128405_(GREASE, 5);
        run("food 17", "tick");
        // Capacity at 49.5 kg is 4: the store is cut to 4, then 3 go into the food level.
        assertEquals(20, game.player.m_36324_().m_38702_());
        assertEquals(1, client().getPersistentData().m_128451_(GREASE));
    }

    @Test
    void tickSetsModifiersAndPopsArmour() {
        // Both pieces are worn before the ticks, so an empty inventory at 79 kg means they stayed
        // on.
        run("wear minecraft:iron_chestplate", "wear minecraft:iron_leggings", "/weightdebug set 79", "tick 20");
        // At 79 kg the speed drops 0.0296 below 0.1 and max health becomes 24.
        assertEquals(0.1 - 0.0296, speed(game.player), 1e-6);
        assertEquals(24.0F, game.player.m_21233_());
        assertTrue(game.player.m_150109_().items.isEmpty());
        run("/weightdebug set 200", "tick 20");
        // At 200 kg the speed is 0.04 and max health is 50, and both armour pieces are pushed out
        // of their slots into the inventory.
        assertEquals(0.04, speed(game.player), 1e-6);
        assertEquals(50.0F, game.player.m_21233_());
        assertTrue(game.player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertTrue(game.player.m_6844_(EquipmentSlot.LEGS).m_41619_());
        assertEquals("[minecraft:iron_chestplate x1, minecraft:iron_leggings x1]", game.player.m_150109_().items.toString());
        run("/weightdebug set 5", "tick");
        // Back at 5 kg the values return to 0.1 and 20, so the modifiers are removed rather than
        // left stacked.
        assertEquals(0.1, speed(game.player), 1e-6);
        assertEquals(20.0F, game.player.m_21233_());
    }

    @Test
    void tickDrainsGreaseWhileSprintingDampsJumpsAndPlaysSounds() {
        run("/weightdebug set 100", "hold minecraft:bread", "use", "sprint on", "tick 20");
        // Eating at 100 kg fills the grease store; 20 sprinting ticks leave 4 and the client is
        // still sprinting.
        assertEquals(4, game.player.getPersistentData().m_128451_(GREASE));
        assertTrue(client().m_20142_());
        String out = run("walk 0.5", "tick 300");
        // 300 more ticks empty the store, which stops the client's sprint and prints a message;
        // the walk also brings the sound line ending 0.2079 and a stomach sound.
        assertTrue(out.contains("Out of grease energy!"));
        assertFalse(client().m_20142_());
        assertTrue(out.contains("[sound] minecraft:f_11670_ 0.2079"));
        assertTrue(out.contains("[sound] examplemod:stomach."));
        run("/weightdebug set 35", "jump", "tick");
        // At 35 kg the jump keeps its 0.42 upward speed; at 36 kg it is cut to 0.147, which is 35
        // % of 0.42.
        assertEquals(0.42, client().m_20184_().f_82480_, 1e-9);
        run("/weightdebug set 36", "tick");
        assertEquals(0.147, client().m_20184_().f_82480_, 1e-9);
    }

    @Test
    void loginRespawnTravelAndTrackingCarryTheValues() {
        // A player who joins is given the expander recipe.
        assertTrue(run("join Bob").contains("[recipe] examplemod:stomach_expander"));
        run("as Bob /weightdebug set 77", "track Bob");
        // After tracking, the client level's entity looked up by 2 is Bob and shows his 77 kg.
        assertEquals(77.0F, weight((Player) game.client.f_91073_.m_6815_(2)));
        run("travel");
        // Travel at a weight that was never set leaves no weight key on the server player.
        assertFalse(game.player.getPersistentData().m_128441_(ExampleMod.WEIGHT_KEY));
        run("/weightdebug set 44", "travel");
        // A weight that was set survives travel on both sides, with the default limit.
        assertEquals(44.0F, weight(game.player));
        assertEquals(44.0F, weight(client()));
        assertEquals(250.0F, maxWeight(game.player));
        run("respawn");
        // Respawn resets the weight to 0 but keeps the 250 kg limit.
        assertEquals(0.0F, weight(client()));
        assertEquals(250.0F, maxWeight(client()));
    }
}
