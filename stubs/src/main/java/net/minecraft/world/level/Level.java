// Stand-in for Minecraft's Level: one side's world, its entities by network id, and its sounds.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import standin.Game;

import java.util.LinkedHashMap;
import java.util.Map;

public class Level {
    private final boolean clientSide;
    public final MinecraftServer server;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every call is printed here, while the game's server level sends the sound to nearby
        // players other than the one given.
        Game.out.println((clientSide ? "[sound:client] " : "[sound] ") + sound.location() + " " + volume + " " + pitch);
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }
}
