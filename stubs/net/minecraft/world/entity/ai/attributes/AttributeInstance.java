// Stand-in for Minecraft's AttributeInstance, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A base value and modifiers by id. */
public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.defaultValue;
    }

    public void m_22100_(double v) { base = v; }
    public void setBaseValue(double v) { m_22100_(v); }
    public void m_22118_(AttributeModifier m) { modifiers.put(m.id(), m); } // addTransientModifier
    public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier

    /** Base plus additions, then multiplied by the base multipliers' sum and each total multiplier, clamped. */
    public double getValue() {
        double v = base;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADDITION) v += m.amount();
        double r = v;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) r *= 1 + m.amount();
        return Math.max(attribute.min, Math.min(attribute.max, r));
    }
}
