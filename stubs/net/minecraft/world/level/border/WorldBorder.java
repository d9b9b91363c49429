// Stand-in for Minecraft's WorldBorder, written for this project: only what the mod calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square centred on (centerX, centerZ), size blocks wide. */
public class WorldBorder {
    public double centerX, centerZ, size = 59999968;

    // isWithinBounds
    public boolean m_61937_(BlockPos p) {
        double h = size / 2;
        return p.getX() + 1 > centerX - h && p.getX() < centerX + h && p.getZ() + 1 > centerZ - h && p.getZ() < centerZ + h;
    }
}
