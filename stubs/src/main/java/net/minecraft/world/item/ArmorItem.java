// Stand-in for Minecraft's ArmorItem and its material.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final Material material;

    public ArmorItem(Material material, Properties properties) {
        super(properties);
        this.material = material;
    }

    public Material m_40401_() {
        return material;
    }

    public record Material(String m_6082_) {}
}
