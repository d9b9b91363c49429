// Stand-in for Minecraft's LevelChunk, written for this project: only what the mod calls.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A 16x16 column; here it only lists its block entities (blocks live in the Level's map). */
public class LevelChunk {
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; } // getBlockEntities
}
