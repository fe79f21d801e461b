// Stand-in for Minecraft's Items. The items the mod names are registered under their field names:
// the healthy foods are food items, the four heavy-eating items are not. bread, iron_chestplate and
// iron_leggings are the stand-in game's own, for eating and wearing.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42410_ = food("f_42410_");
    public static final Item f_42619_ = food("f_42619_");
    public static final Item f_42575_ = food("f_42575_");
    public static final Item f_42732_ = food("f_42732_");
    public static final Item f_42780_ = food("f_42780_");
    public static final Item f_151079_ = food("f_151079_");
    public static final Item f_42576_ = food("f_42576_");
    public static final Item f_42404_ = food("f_42404_");
    public static final Item f_42577_ = food("f_42577_");
    public static final Item f_42578_ = food("f_42578_");
    public static final Item f_42329_ = register("f_42329_", new Item(new Item.Properties()));
    public static final Item f_42382_ = register("f_42382_", new Item(new Item.Properties()));
    public static final Item f_151064_ = register("f_151064_", new Item(new Item.Properties()));
    public static final Item f_220216_ = register("f_220216_", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 0.6F))));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(new ArmorItem.Material("iron"), EquipmentSlot.CHEST, new Item.Properties()));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new ArmorItem(new ArmorItem.Material("iron"), EquipmentSlot.LEGS, new Item.Properties()));

    private static Item food(String name) {
        return register(name, new Item(new Item.Properties().food(new FoodProperties(4, 0.3F))));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.entries.put(new ResourceLocation("minecraft", name), item);
        return item;
    }

    /** The registered item of this name, or null. */
    public static Item byName(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        return id == null ? null : ForgeRegistries.ITEMS.getValue(id);
    }
}
