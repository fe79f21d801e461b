// Stand-in for Minecraft's Entity: a thing in a level, with Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private final int id;
    private final String name;
    public int f_19797_;
    public boolean removed;
    public boolean onGround = true;
    public boolean sprinting;
    public boolean invisible;
    private Vec3 movement = new Vec3(0, 0, 0);

    public Entity(Level level, int id, String name) {
        this.level = level;
        this.id = id;
        this.name = name;
        level.entities.put(id, this);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public int m_19879_() {
        return id;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public double m_20185_() {
        return 0;
    }

    /**
     * Position is fixed at 0, 64, 0 in this stub, while the game returns the entity's current
     * coordinates.
     */
    public double m_20186_() {
        return 64;
    }

    public double m_20189_() {
        return 0;
    }

    public void m_146870_() {
        removed = true;
        level.entities.remove(id, this);
    }

    public MinecraftServer m_20194_() {
        return level.server;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public Vec3 m_20184_() {
        return movement;
    }

    public void m_20334_(double x, double y, double z) {
        movement = new Vec3(x, y, z);
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
