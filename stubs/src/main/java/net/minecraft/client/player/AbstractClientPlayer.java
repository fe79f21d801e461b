// Stand-in for Minecraft's AbstractClientPlayer: a player as a client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, int id, String name) {
        super(level, id, name);
    }

    public ResourceLocation m_108560_() {
        return new ResourceLocation("minecraft", "skins/" + m_7755_().getString().toLowerCase());
    }
}
