// Stand-in for Minecraft's ArmorItem, its material and the slot it is worn in.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final Material material;
    public final EquipmentSlot slot;

    public ArmorItem(Material material, EquipmentSlot slot, Properties properties) {
        super(properties);
        this.material = material;
        this.slot = slot;
    }

    public Material m_40401_() {
        return material;
    }

    public record Material(String m_6082_) {}
}
