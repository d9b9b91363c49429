// Stand-in for Minecraft's Fluid, written for this project: only what the mod calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    public final String id;
    final Set<TagKey<Fluid>> tags;

    public Fluid(String id, Set<TagKey<Fluid>> tags) { this.id = id; this.tags = tags; }
    @Override public String toString() { return id; }
}
