// Stand-in for Minecraft's AttributeInstance: a base value plus its ADDITION modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22118_(AttributeModifier modifier) {
        // A repeated id replaces the old modifier here, while the game throws instead.
        modifiers.put(modifier.id(), modifier);
    }

    public double getValue() {
        return base + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
