// Stand-in for Minecraft's ServerPlayer: the player as the server holds it.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import standin.Game;

import java.util.Collection;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, int id, String name) {
        super(level, id, name);
    }

    public int m_7281_(Collection<Recipe<?>> recipes) {
        recipes.forEach(recipe -> Game.out.println("[recipe] " + recipe.id()));
        // Every recipe passed is counted here; the game counts only newly unlocked ones.
        return recipes.size();
    }
}
