// Stand-in for Minecraft's StructureStart, written for this project: only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

import net.minecraft.world.phys.AABB;

/** A placed structure: its kind and its box; INVALID stands for "none here". */
public class StructureStart {
    public static final StructureStart INVALID = new StructureStart(null, null);

    @Nullable public final Structure structure;
    @Nullable public final AABB box;

    public StructureStart(@Nullable Structure structure, @Nullable AABB box) {
        this.structure = structure;
        this.box = box;
    }

    public boolean m_73603_() { return structure != null; } // isValid
}
