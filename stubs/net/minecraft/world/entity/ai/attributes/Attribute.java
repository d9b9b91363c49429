// Stand-in for Minecraft's Attribute, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

/** A named value with a default and a range its computed value is kept in. */
public class Attribute {
    public final String name;
    public final double defaultValue, min, max;

    public Attribute(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    @Override public String toString() { return name; }
}
