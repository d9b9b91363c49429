// Stand-in for Minecraft's LeverBlock, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeverBlock extends Block {
    public static final BooleanProperty f_54622_ = ButtonBlock.f_51045_; // POWERED

    public LeverBlock(String id, float hardness) {
        super(id, hardness);
        addProperty(f_54622_, false);
        passable();
    }

    // pull: flips the lever and returns the new state
    public BlockState m_54676_(BlockState state, Level level, BlockPos pos) {
        BlockState next = state.m_61124_(f_54622_, !state.m_61143_(f_54622_));
        setSwitch(level, pos, next);
        return next;
    }
}
