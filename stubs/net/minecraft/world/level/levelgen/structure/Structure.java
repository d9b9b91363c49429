// Stand-in for Minecraft's Structure, written for this project: only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Structure {
    public final Set<TagKey<Structure>> tags;

    public Structure(Set<TagKey<Structure>> tags) { this.tags = tags; }
}
