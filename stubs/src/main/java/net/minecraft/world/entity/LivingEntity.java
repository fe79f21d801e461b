// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new java.util.HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private final RandomSource random;
    private float health;
    public InteractionHand usingHand;

    public LivingEntity(Level level, int id, String name, float maxHealth) {
        super(level, id, name);
        attributes.put(Attributes.f_22276_, new AttributeInstance(maxHealth));
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.1));
        health = maxHealth;
        random = new RandomSource(id);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public float m_21233_() {
        return (float) attributes.get(Attributes.f_22276_).getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        // The health is stored unclamped here, while the game clamps it between 0 and the maximum
        // health.
        this.health = health;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // Damage comes straight off health in this stub, with no armor reduction or hurt cooldown
        // as in the game.
        health = Math.max(0, health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Posts the death event; as in the game, health is left as it is, so only health at 0 ends life. */
    public void m_6667_(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // A second instance of the same effect is appended here, while the game merges it into the
        // existing one.
        return effects.add(effect);
    }

    /**
     * This does nothing in this stub, while the game starts the arm swing animation.
     */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    public void m_6672_(InteractionHand hand) {
        usingHand = hand;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public RandomSource m_217043_() {
        return random;
    }
}
