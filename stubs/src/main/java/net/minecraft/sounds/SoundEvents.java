// Stand-in for Minecraft's SoundEvents: the game's own sounds that the mod plays, named by field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11678_ = of("f_11678_");
    public static final SoundEvent f_11912_ = of("f_11912_");
    public static final SoundEvent f_12321_ = of("f_12321_");
    public static final SoundEvent f_11670_ = of("f_11670_");
    public static final SoundEvent f_12033_ = of("f_12033_");
    public static final SoundEvent f_11675_ = of("f_11675_");

    private static SoundEvent of(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
