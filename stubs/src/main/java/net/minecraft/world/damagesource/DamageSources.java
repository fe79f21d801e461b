// Stand-in for Minecraft's DamageSources: the sources the mod deals damage with, named by method.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269341_() {
        return new DamageSource("m_269341_");
    }

    public DamageSource m_269264_() {
        return new DamageSource("m_269264_");
    }
}
