// Stand-in for Minecraft's BlockState, written for this project: only what the mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with its property values; immutable, equal by block and values. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() { return block; }                       // getBlock
    public boolean m_60713_(Block b) { return block == b; }          // is
    public boolean m_204336_(TagKey<Block> t) { return block.tags.contains(t); } // is(tag)
    public boolean m_60795_() { return block == Blocks.AIR; }        // isAir
    public float m_60800_(Level level, BlockPos pos) { return block.hardness; } // getDestroySpeed
    public FluidState m_60819_() { return block.fluid; }             // getFluidState
    public SoundType m_60827_() { return block.sound; }              // getSoundType
    public boolean m_247087_() { return block.replaceable; }         // canBeReplaced
    public boolean m_155947_() { return block.hasBlockEntity(); }    // hasBlockEntity
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return block.full; } // isFaceSturdy

    // getCollisionShape: a full cube for solid blocks, nothing for open doors, trapdoors and gates
    public VoxelShape m_60812_(Level level, BlockPos pos) {
        // An open door or trapdoor has no collision at all here, whereas Minecraft keeps a thin
        // panel and gives only an open gate none.
        boolean open = hasProperty(DoorBlock.f_52727_) && m_61143_(DoorBlock.f_52727_);
        return block.solid && !open ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { // getValue
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException(block + " has no property " + p);
        return (T) v;
    }

    /**
     * Each call builds a new state, whereas Minecraft hands back a shared cached one, so compare
     * states here with equals, not ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) { // setValue
        if (!values.containsKey(p)) throw new IllegalArgumentException(block + " has no property " + p);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        return new BlockState(block, m);
    }

    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block.id + values; }
}
