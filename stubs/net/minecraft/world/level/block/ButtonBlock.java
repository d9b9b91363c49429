// Stand-in for Minecraft's ButtonBlock, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Pressed, it powers what is beside it, then springs back after pressTicks. */
public class ButtonBlock extends Block {
    public static final BooleanProperty f_51045_ = BooleanProperty.create("powered"); // POWERED, shared by levers
    private final int pressTicks;

    public ButtonBlock(String id, float hardness, int pressTicks) {
        super(id, hardness);
        this.pressTicks = pressTicks;
        addProperty(f_51045_, false);
        passable();
    }

    // press
    public void m_51116_(BlockState state, Level level, BlockPos pos) {
        setSwitch(level, pos, state.m_61124_(f_51045_, true));
        level.scheduleTick(pos, pressTicks);
    }

    @Override public void scheduledTick(BlockState state, Level level, BlockPos pos) {
        if (state.m_61143_(f_51045_)) setSwitch(level, pos, state.m_61124_(f_51045_, false));
    }
}
