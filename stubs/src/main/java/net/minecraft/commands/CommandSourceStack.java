// Stand-in for Minecraft's CommandSourceStack: who runs a command, and at what permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Game;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) {
        this.player = player;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public ServerPlayer m_81375_() {
        // This gives null for a source with no player, while the game's method throws.
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Game.out.println("[chat] " + message.get().getString());
    }
}
