// Stand-in for Minecraft's Node, written for this project: only what the mod calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** One cell of a path: the block the mob's feet stand in. */
public class Node {
    public final int x, y, z;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_77288_() { // asBlockPos
        return new BlockPos(x, y, z);
    }
}
