// Stand-in for Minecraft's StructureTags, written for this project: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
    public static final TagKey<Structure> f_215889_ = new TagKey<>("minecraft:village"); // VILLAGE
}
