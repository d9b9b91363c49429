// Stand-in for Minecraft's BlockEntity, written for this project: only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) { this.pos = pos; }

    public BlockPos m_58899_() { return pos; } // getBlockPos
}
