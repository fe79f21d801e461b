// Stand-in for Minecraft's CreativeModeTabs: the tab key the mod fills, named by field.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256839_ = new ResourceLocation("minecraft", "f_256839_");
}
