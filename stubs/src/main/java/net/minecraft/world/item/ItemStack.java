// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Item item) {
        // A stack whose count has reached 0 still matches its item here; the game treats an empty
        // stack as air.
        return this.item == item;
    }

    public boolean m_41614_() {
        return item != null && item.m_41472_();
    }

    public Item m_41720_() {
        return item;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : ForgeRegistries.ITEMS.getKey(item) + " x" + count;
    }
}
