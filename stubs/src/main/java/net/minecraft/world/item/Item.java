// Stand-in for Minecraft's Item, with Forge's per-stack hooks.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final FoodProperties food;

    public Item(Properties properties) {
        food = properties.food;
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(this)));
    }

    /** A food item starts being eaten below food level 20; any other item does nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only food level below 20 lets eating start here; the game also lets creative players and
        // always-edible foods start.
        if (m_41472_() && player.m_36324_().m_38702_() < 20) {
            player.m_6672_(hand);
            return new InteractionResultHolder<>("CONSUME", stack);
        }
        return new InteractionResultHolder<>(m_41472_() ? "FAIL" : "PASS", stack);
    }

    public boolean m_41472_() {
        return food != null;
    }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return food;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    public static class Properties {
        private FoodProperties food;

        public Properties m_41487_(int maxStackSize) {
            // The stack size is ignored in this stub.
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
