// Stand-in for Minecraft's AttributeMap, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The attributes an entity has; an attribute it lacks has no instance. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    @Nullable
    public AttributeInstance getInstance(Attribute a) { return instances.get(a); }

    /** Gives the entity the attribute with this base value. */
    public void base(Attribute a, double value) {
        instances.computeIfAbsent(a, AttributeInstance::new).m_22100_(value);
    }
}
