// Stand-in for Minecraft's RecipeManager: a recipe is one that data/<ns>/recipes/<path>.json holds.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public class RecipeManager {
    public Optional<Recipe<?>> m_44043_(ResourceLocation id) {
        String path = "/data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json";
        return RecipeManager.class.getResource(path) == null ? Optional.empty() : Optional.of(new Recipe<>(id));
    }
}
