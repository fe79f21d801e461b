// Stand-in for Minecraft's Inventory: 36 slots; a stack is refused when none is free.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        if (items.size() >= 36) return false;
        // A stack is never merged into existing stacks here, unlike the game's inventory.
        return items.add(stack);
    }
}
