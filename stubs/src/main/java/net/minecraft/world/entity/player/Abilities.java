// Stand-in for Minecraft's Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Instant building, as in creative mode: items are not used up. */
    public boolean f_35937_;
}
