// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Game;

public class Player extends net.minecraft.world.entity.LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    public boolean creative;

    public Player(Level level, int id, String name) {
        super(level, id, name, 20.0F);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    /** A creative player is invulnerable: the damage the mod deals is refused. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every source is refused for a creative player here, while in the game damage that
        // bypasses invulnerability still hurts one.
        return !creative && super.m_6469_(source, amount);
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return false;
    }

    public void m_5661_(Component message, boolean actionBar) {
        Game.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        Game.out.println("[drop] " + stack);
    }
}
