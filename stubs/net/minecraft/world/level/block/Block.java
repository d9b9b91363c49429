// Stand-in for Minecraft's Block, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/** A block kind: hardness, collision, light, fluid, tags, sound, item and drop; configured in Blocks. */
public class Block {
    public final String id;
    public final float hardness;   // -1: unbreakable
    public boolean solid = true;   // full collision cube (unless OPEN)
    public boolean full = true;    // sturdy faces
    public boolean opaque = true;  // hides the sky
    public boolean replaceable;
    public FluidState fluid = FluidState.EMPTY;
    public SoundType sound = SoundType.STONE;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private boolean hasItem = true;
    @Nullable private Item item;
    @Nullable public Block dropBlock = this; // what breaking it drops (as that block's item)
    @Nullable Function<BlockPos, BlockEntity> entityFactory;
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private BlockState defaultState;

    public Block(String id, float hardness) {
        this.id = id;
        this.hardness = hardness;
    }

    /** The block as an item (made on first use); null for air, fluids and fire. */
    @Nullable public Item asItem() {
        if (item == null && hasItem) item = new Item(id);
        return item;
    }

    // configuration, used by Blocks
    Block passable() { solid = full = opaque = false; return this; }
    Block notFull() { full = opaque = false; return this; }
    Block noItem() { hasItem = false; dropBlock = null; replaceable = true; return this; }
    Block drops(@Nullable Block b) { dropBlock = b; return this; }
    Block fluid(FluidState f) { fluid = f; return this; }
    Block sound(SoundType s) { sound = s; return this; }
    @SafeVarargs final Block tags(TagKey<Block>... t) { tags.addAll(List.of(t)); return this; }
    Block entity(Function<BlockPos, BlockEntity> f) { entityFactory = f; return this; }
    protected void addProperty(Property<?> p, Comparable<?> def) { defaults.put(p, def); }

    public BlockState m_49966_() { // defaultBlockState
        if (defaultState == null) defaultState = new BlockState(this, defaults);
        return defaultState;
    }

    public boolean hasBlockEntity() { return entityFactory != null; }
    @Nullable public BlockEntity newBlockEntity(BlockPos pos) { return entityFactory == null ? null : entityFactory.apply(pos); }

    /** Called by the level when a tick scheduled at pos comes due. */
    public void scheduledTick(BlockState state, Level level, BlockPos pos) { }

    /** The cells that open and close together with pos (a door: the door cells right above and below). */
    protected List<BlockPos> linkedCells(Level level, BlockPos pos) { return List.of(pos); }

    /** Opens or closes a door, trapdoor or gate, emitting BLOCK_OPEN / BLOCK_CLOSE. */
    public void setOpen(@Nullable Entity cause, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.hasProperty(DoorBlock.f_52727_) || state.m_61143_(DoorBlock.f_52727_) == open) return;
        for (BlockPos p : linkedCells(level, pos))
            level.m_7731_(p, level.m_8055_(p).m_61124_(DoorBlock.f_52727_, open), 10);
        level.gameEvent(cause, open ? GameEvent.f_157796_ : GameEvent.f_157793_, Vec3.m_82512_(pos));
    }

    /** A cell is powered by a pressed button or an on lever beside it, or beside a full block beside it. */
    boolean isPowered(Level level, BlockPos pos) {
        for (BlockPos cell : linkedCells(level, pos))
            for (Direction d : Direction.values()) {
                BlockPos n = cell.m_121945_(d);
                if (isSource(level, n)) return true;
                if (level.m_8055_(n).m_60734_().full)
                    for (Direction d2 : Direction.values()) if (isSource(level, n.m_121945_(d2))) return true;
            }
        return false;
    }

    private static boolean isSource(Level level, BlockPos p) {
        BlockState s = level.m_8055_(p);
        return (s.m_60734_() instanceof ButtonBlock || s.m_60734_() instanceof LeverBlock)
                && s.m_61143_(ButtonBlock.f_51045_);
    }

    /** Sets a button or lever state; doors, trapdoors and gates nearby whose power changed open or close. */
    static void setSwitch(Level level, BlockPos pos, BlockState state) {
        List<BlockPos> doors = new ArrayList<>();
        List<Boolean> before = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-3, -3, -3), pos.m_7918_(3, 3, 3))) {
            BlockState s = level.m_8055_(p);
            if (s.hasProperty(DoorBlock.f_52727_)) {
                doors.add(p);
                before.add(s.m_60734_().isPowered(level, p));
            }
        }
        level.m_7731_(pos, state, 3);
        for (int i = 0; i < doors.size(); i++) {
            BlockPos p = doors.get(i);
            BlockState s = level.m_8055_(p);
            boolean now = s.m_60734_().isPowered(level, p);
            if (now != before.get(i)) s.m_60734_().setOpen(null, level, s, p, now);
        }
    }

    @Override public String toString() { return "Block{" + id + "}"; }
}
