// Stand-in for Minecraft's MobEffects: the effect the mod gives, named by field.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19604_ = new MobEffect("f_19604_");
}
