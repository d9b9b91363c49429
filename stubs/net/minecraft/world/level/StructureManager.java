// Stand-in for Minecraft's StructureManager, written for this project: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures a level holds (tagged boxes, e.g. villages); the example world has none. */
public class StructureManager {
    public final List<StructureStart> starts = new ArrayList<>();

    // getStructureWithPieceAt: the first structure with the tag whose box holds the block
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts)
            if (s.structure.tags.contains(tag) && s.box.contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5))
                return s;
        return StructureStart.INVALID;
    }
}
