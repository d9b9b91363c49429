// Stand-in for Minecraft's DoorBlock, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A door is two cells of the same door block stacked; both open and close together. */
public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.create("open"); // OPEN, shared by trapdoors and gates
    public final boolean openByHand; // wooden doors: mobs and players open them; iron doors need power

    public DoorBlock(String id, float hardness, boolean openByHand) {
        super(id, hardness);
        this.openByHand = openByHand;
        addProperty(f_52727_, false);
        notFull();
    }

    @Override protected List<BlockPos> linkedCells(Level level, BlockPos pos) {
        List<BlockPos> out = new ArrayList<>(List.of(pos));
        for (BlockPos p : new BlockPos[]{pos.m_7494_(), pos.m_7495_()})
            if (level.m_8055_(p).m_60713_(this)) out.add(p);
        return out;
    }
}
