// Stand-in for Minecraft's TextureManager: textures by id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    public DynamicTexture getTexture(ResourceLocation id) {
        // An unknown id gives null here, while the game creates and registers a texture for it.
        return textures.get(id);
    }
}
