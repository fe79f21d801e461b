/*
 * Renders frames after setting weight, food, armour and visibility, and checks the draw calls that
 * get printed: body scale and arm pose, the belly mesh and its texture, and the HUD's icons, text
 * and colours. GuiGraphics prints every HUD call, so most checks count or search substrings of the
 * returned text. One test also writes the HUD to a PNG and reads it back.
 */
package com.example.examplemod;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.io.IOException;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RenderTest extends GameTest {
    /**
     * Quoting keeps characters such as '.' or ',' literal, and the -1 limit keeps trailing empty
     * pieces, so a match at the very end still counts.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static float leastZ(String frame) {
        // (?s) lets .* cross line breaks, and the greedy prefix takes the number after the last
        // "least z"; if no such text exists, the whole frame is parsed and fails.
        return Float.parseFloat(frame.replaceAll("(?s).*least z (\\S+).*", "$1"));
    }

    @Test
    void bodyIsScaledPosedAndGivenABelly() {
        String frame = run("/weightdebug setmax 500", "/weightdebug set 400", "walk 0.8", "tick 5", "render");
        // At 400 of 500 kg the body is widened to 1.6 and heightened to 1.44, with the arms set to
        // these angles.
        assertTrue(frame.contains("scale (1.600 1.440 1.600) right arm -0.242 0.000 0.600 left arm 0.242 0.000 -0.600"));
        assertTrue(frame.contains("texture minecraft:skins/player vertices 1024"));
        // With food at 6 the arms take a different pose.
        assertTrue(run("food 6", "render").contains("right arm -0.750 -0.350 0.150 left arm -0.750 0.350 -0.150"));
    }

    @Test
    void bellyRulesFollowWeightVisibilityAndArmour() {
        // At 5 kg no belly is drawn; at 6 kg one appears.
        assertFalse(run("/weightdebug set 5", "render").contains("vertices"));
        float light = leastZ(run("/weightdebug set 6", "render"));
        float heavy = leastZ(run("/weightdebug set 150", "render"));
        // The heavier belly reaches at least 0.1 further toward negative z.
        assertTrue(heavy < light - 0.1F);
        client().invisible = true;
        assertFalse(run("render").contains("vertices"));
        client().invisible = false;
        // Over a chestplate the belly takes the armour texture instead of the skin.
        assertTrue(run("wear minecraft:iron_chestplate", "render")
                .contains("texture minecraft:textures/models/armor/iron_layer_1.png vertices 1024"));
    }

    @Test
    void hudDrawsGreaseHeartsHungerAndBodyMass(@TempDir Path dir) throws IOException {
        Path png = dir.resolve("hud.png");
        String hud = run("/weightdebug set 90", "hold minecraft:bread", "use", "tick 20", "render " + png);
        assertEquals(320, ImageIO.read(png.toFile()).getWidth());
        // 94 kg: 4 grease hearts over the last of 10; the 5 stored grease draw 2½ icons.
        assertEquals(4, count(hud, "blit examplemod:dynamic/grease_hearts at"));
        assertTrue(hud.contains("grease_hearts at 117,201 from 0,0"));
        assertEquals(3, count(hud, "grease_hunger at"));
        assertEquals(1, count(hud, "grease_hunger at 226,191 from 9,0"));
        assertTrue(hud.contains("[hud] text \"Body Mass: 94.0 / 250 kg\" at 15,219 #FFEEEEEE shadow"));
    }

    @Test
    void hudRulesFollowHealthWeightAndGameMode() {
        String hud = run("/weightdebug set 60", "hurt 1", "render");
        // Hurt at 60 kg, one grease heart is drawn from u 9, and no grease hunger icons are drawn.
        assertEquals(1, count(hud, "grease_hearts at 141,201 from 9,0"));
        assertEquals(0, count(hud, "grease_hunger"));
        // Just under 60 kg no grease hearts are drawn, and just under 20 kg no grease hunger
        // icons.
        assertFalse(run("/weightdebug set 59.9", "render").contains("grease_hearts"));
        assertFalse(run("/weightdebug set 19.9", "render").contains("grease_hunger"));
        // 213 kg gives text in #FFFFB74D, and 250 kg gives red text plus a bar filled to 10,229.
        assertTrue(run("/weightdebug set 213", "render").contains("#FFFFB74D shadow"));
        String full = run("/weightdebug set 250", "render");
        assertTrue(full.contains("#FFFF4444 shadow") && full.contains("to 10,229 #FFE53935"));
        String creative = run("creative on", "render");
        // Creative hides every icon but keeps the mass text.
        assertFalse(creative.contains("blit"));
        assertTrue(creative.contains("Body Mass: 250.0 / 250 kg"));
    }
}
