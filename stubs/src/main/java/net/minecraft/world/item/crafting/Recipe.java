// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record Recipe<C>(ResourceLocation id) {
}
