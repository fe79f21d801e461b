// Stand-in for Minecraft's PlayerList: the server's players, and broadcasts to them.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Game;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();

    public void m_240416_(Component message, boolean overlay) {
        Game.out.println("[chat] " + message.getString());
    }
}
