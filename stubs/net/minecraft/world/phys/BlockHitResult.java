// Stand-in for Minecraft's BlockHitResult, written for this project: only what the mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction face, BlockPos pos) {
        super(location);
        this.direction = face;
        this.pos = pos;
    }

    public BlockPos m_82425_() { return pos; }        // getBlockPos
    public Direction m_82434_() { return direction; } // getDirection: the face that was struck
}
