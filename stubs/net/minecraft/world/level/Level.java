// Stand-in for Minecraft's Level, written for this project: only what the mod calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * A world: placed block states over a flat base (y -64 bedrock, -63..59 stone, 60..62 dirt, 63 grass,
 * air above), block entities per chunk, entities in insertion order, time, rules, difficulty, and the
 * record `sent` of what a server would send to clients.
 */
public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("dimension", new ResourceLocation("overworld"));
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    public static final int MIN_Y = -64, MAX_Y = 319;

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_; // random
    public final RandomSource random;
    /** Outbound record: sound, particle, crack, entityEvent, chat and actionbar lines. */
    public final List<String> sent = new ArrayList<>();
    public long gameTime, dayTime;
    public int madeHost; // entities made for this level
    public Difficulty difficulty = Difficulty.NORMAL;
    private final DimensionType dimensionType = new DimensionType(false);
    private final GameRules rules = new GameRules();
    private final WorldBorder border = new WorldBorder();

    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private int topY = 63; // highest y that may hold a non-air block
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<BlockPos, Long> blockTicks = new LinkedHashMap<>();

    private final Map<Integer, Entity> byId = new LinkedHashMap<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    protected final List<Player> playerList = new ArrayList<>();

    protected Level(boolean clientSide, long seed) {
        f_46443_ = clientSide;
        f_46441_ = random = RandomSource.create(seed);
    }

    public boolean isClientSide() { return f_46443_; }

    // ---- time, rules, dimension ----

    public long m_46467_() { return gameTime; } // getGameTime
    public long getGameTime() { return m_46467_(); }
    public long m_46468_() { return dayTime; } // getDayTime
    public boolean m_46461_() { return dayTime % 24000 < 12500; } // isDay
    public boolean m_46462_() { return !m_46461_(); } // isNight
    public void setDayTimeHost(long t) { dayTime = t; }
    public GameRules m_46469_() { return rules; } // getGameRules
    public Difficulty m_46791_() { return difficulty; } // getDifficulty
    public void setDifficultyHost(Difficulty d) { difficulty = d; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); } // getCurrentDifficultyAt
    public RandomSource m_213780_() { return f_46441_; } // getRandom
    public ResourceKey<Level> m_46472_() { return OVERWORLD; } // dimension: the only one here
    public ResourceKey<Level> dimension() { return m_46472_(); }
    public DimensionType m_6042_() { return dimensionType; } // dimensionType
    public WorldBorder m_6857_() { return border; } // getWorldBorder

    // ---- blocks ----

    public BlockState m_8055_(BlockPos p) { // getBlockState
        BlockState s = placed.get(p);
        if (s != null) return s;
        int y = p.getY();
        Block b = y < MIN_Y || y > 63 ? Blocks.AIR : y == MIN_Y ? Blocks.BEDROCK : y < 60 ? Blocks.STONE
                : y < 63 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
        return b.m_49966_();
    }

    public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); } // getFluidState

    // setBlock: flags are accepted as in the game; neighbours are not updated here
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() > MAX_Y) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        placed.put(pos, state);
        if (!state.m_60795_()) topY = Math.max(topY, pos.getY());
        if (old.m_60734_() != state.m_60734_()) {
            Map<BlockPos, BlockEntity> bes = m_6325_(pos.getX() >> 4, pos.getZ() >> 4).m_62954_();
            bes.remove(pos);
            BlockEntity be = state.m_60734_().newBlockEntity(pos);
            if (be != null) bes.put(pos, be);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); } // removeBlock

    // destroyBlock: break sound, drops (the block's item and a container's contents), BLOCK_DESTROY
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState s = m_8055_(pos);
        if (s.m_60795_() || !s.m_60819_().m_76178_()) return false;
        Vec3 c = Vec3.m_82512_(pos);
        send("sound", s.m_60827_().breakSound.name, c.x, c.y, c.z);
        if (drop && !f_46443_) {
            List<ItemStack> drops = new ArrayList<>();
            Block d = s.m_60734_().dropBlock;
            Item item = d == null ? null : d.asItem();
            if (item != null) drops.add(new ItemStack(item));
            if (m_7702_(pos) instanceof Container box)
                for (int i = 0; i < box.m_6643_(); i++) if (!box.m_8020_(i).m_41619_()) drops.add(box.m_8020_(i));
            for (ItemStack st : drops) m_7967_(new ItemEntity(this, c.x, c.y, c.z, st));
        }
        boolean done = m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        if (done) gameEvent(breaker, GameEvent.f_157794_, c);
        return done;
    }

    public void m_6801_(int breakerId, BlockPos p, int stage) { // destroyBlockProgress
        sent.add("crack " + breakerId + " " + p.getX() + " " + p.getY() + " " + p.getZ() + " " + stage);
    }

    @Nullable public BlockEntity m_7702_(BlockPos p) { // getBlockEntity
        LevelChunk c = chunks.get(chunkKey(p.getX() >> 4, p.getZ() >> 4));
        return c == null ? null : c.m_62954_().get(p);
    }

    public LevelChunk m_6325_(int cx, int cz) { return chunks.computeIfAbsent(chunkKey(cx, cz), k -> new LevelChunk()); } // getChunk
    // hasChunk: every chunk inside the world border is loaded
    public boolean m_7232_(int cx, int cz) { return border.m_61937_(new BlockPos(cx * 16 + 8, 0, cz * 16 + 8)); }
    public boolean m_46805_(BlockPos p) { return m_7232_(p.getX() >> 4, p.getZ() >> 4); } // hasChunkAt

    private static long chunkKey(int cx, int cz) { return (long) cx << 32 | (cz & 0xFFFFFFFFL); }

    // getHeight: scanning down for the first block that blocks motion or holds fluid, leaves not counted
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = topY; y >= MIN_Y; y--) {
            BlockState s = m_8055_(new BlockPos(x, y, z));
            if ((s.m_60734_().solid || !s.m_60819_().m_76178_()) && !s.m_204336_(BlockTags.f_13035_))
                return y + 1;
        }
        return MIN_Y;
    }
    public int getHeight(Heightmap.Types type, int x, int z) { return m_6924_(type, x, z); }

    // canSeeSky: no opaque block at or above the position
    public boolean m_45527_(BlockPos p) {
        for (int y = p.getY(); y <= topY; y++) if (m_8055_(new BlockPos(p.getX(), y, p.getZ())).m_60734_().opaque) return false;
        return true;
    }

    public boolean noCollision(AABB box) { // no solid block overlaps the box
        for (BlockPos p : cells(box)) if (!m_8055_(p).m_60812_(this, p).m_83281_()) return false;
        return true;
    }
    public boolean noCollision(Entity e) { return noCollision(e.m_20191_()); }
    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos p : cells(box)) if (!m_6425_(p).m_76178_()) return true;
        return false;
    }
    private static Iterable<BlockPos> cells(AABB b) {
        return BlockPos.m_121940_(BlockPos.m_274561_(b.minX, b.minY, b.minZ),
                new BlockPos((int) Math.ceil(b.maxX) - 1, (int) Math.ceil(b.maxY) - 1, (int) Math.ceil(b.maxZ) - 1));
    }

    /** Host: line of sight; true when a solid block stands between the two points. */
    public boolean clipSolid(Vec3 from, Vec3 to) { return clipHost(from, to) != null; }

    /** Host: the first solid block along the segment (the face it was entered by), or null. */
    @Nullable public BlockHitResult clipHost(Vec3 from, Vec3 to) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double ddx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), ddy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy),
                ddz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.x : from.x - x) * ddx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.y : from.y - y) * ddy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.z : from.z - z) * ddz;
        Direction face = Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz) ? (sy > 0 ? Direction.DOWN : Direction.UP)
                : Math.abs(dx) >= Math.abs(dz) ? (sx > 0 ? Direction.WEST : Direction.EAST) : (sz > 0 ? Direction.NORTH : Direction.SOUTH);
        double t = 0;
        while (t <= 1) {
            BlockPos p = new BlockPos(x, y, z);
            if (!m_8055_(p).m_60812_(this, p).m_83281_()) return new BlockHitResult(from.m_165921_(to, t), face, p);
            if (tx <= ty && tx <= tz) { t = tx; tx += ddx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; ty += ddy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; tz += ddz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return null;
    }

    /** Host: asks for the block's scheduledTick after the given ticks (one pending tick per position). */
    public void scheduleTick(BlockPos pos, int ticks) { blockTicks.put(pos, gameTime + ticks); }

    protected void runBlockTicks() {
        List<BlockPos> due = new ArrayList<>();
        for (Iterator<Map.Entry<BlockPos, Long>> it = blockTicks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<BlockPos, Long> e = it.next();
            if (e.getValue() <= gameTime) { due.add(e.getKey()); it.remove(); }
        }
        for (BlockPos p : due) { BlockState s = m_8055_(p); s.m_60734_().scheduledTick(s, this, p); }
    }

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction how) { // explode
        Explosion e = new Explosion(this, source, x, y, z, radius, how);
        e.explode();
        return e;
    }

    // ---- entities ----

    // addFreshEntity: posts EntityJoinLevelEvent; canceled means not added
    public boolean m_7967_(Entity e) {
        if (byUuid.containsKey(e.m_20148_())) return false;
        if (e.m_9236_() != this) e.setLevelHost(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        byId.put(e.m_19879_(), e);
        byUuid.put(e.m_20148_(), e);
        if (e instanceof Player p) playerList.add(p);
        return true;
    }
    public boolean addFreshEntity(Entity e) { return m_7967_(e); }

    /** Host: called by Entity on removal; posts EntityLeaveLevelEvent and forgets the entity. */
    public void removeEntityHost(Entity e) {
        if (byId.get(e.m_19879_()) != e) return;
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        byId.remove(e.m_19879_());
        byUuid.remove(e.m_20148_());
        playerList.remove(e);
    }

    /** Host: every entity in the level, in the order they were added (a copy). */
    public List<Entity> entityList() { return new ArrayList<>(byId.values()); }

    @Nullable public Entity m_6815_(int id) { return byId.get(id); } // getEntity
    @Nullable protected Entity byUuid(UUID id) { return byUuid.get(id); }
    @Nullable public Player m_46003_(UUID id) { return byUuid.get(id) instanceof Player p ? p : null; } // getPlayerByUUID
    public List<? extends Player> m_6907_() { return new ArrayList<>(playerList); } // players

    // getEntitiesOfClass: entities of the class whose box meets the area and which pass the test
    public <T extends Entity> List<T> m_6443_(Class<T> c, AABB area, @Nullable Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : byId.values())
            if (c.isInstance(e) && e.m_20191_().intersects(area) && (test == null || test.test(c.cast(e)))) out.add(c.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> c, AABB area, Predicate<? super T> test) { return m_6443_(c, area, test); }
    public <T extends Entity> List<T> m_45976_(Class<T> c, AABB area) { return m_6443_(c, area, null); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> c, AABB area) { return m_45976_(c, area); }
    public List<Entity> m_45933_(@Nullable Entity except, AABB area) { // getEntities
        return m_6443_(Entity.class, area, e -> e != except);
    }

    // getNearestPlayer; a negative distance means any distance
    @Nullable public Player m_5788_(double x, double y, double z, double dist, @Nullable Predicate<Entity> test) {
        Player best = null;
        double bestD = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : playerList) {
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z, d = dx * dx + dy * dy + dz * dz;
            if (d < bestD && (test == null || test.test(p))) { best = p; bestD = d; }
        }
        return best;
    }
    // true: creative and spectator players are skipped; false: spectators only
    @Nullable public Player m_45924_(double x, double y, double z, double dist, boolean noCreative) {
        return m_5788_(x, y, z, dist, e -> !e.m_5833_() && !(noCreative && e instanceof Player p && p.m_7500_()));
    }
    @Nullable public Player m_45930_(Entity e, double dist) { return m_45924_(e.m_20185_(), e.m_20186_(), e.m_20189_(), dist, false); }

    // ---- what clients would get ----

    protected void send(String kind, String name, double x, double y, double z) {
        sent.add(String.format(Locale.ROOT, "%s %s %.2f %.2f %.2f", kind, name, x, y, z));
    }

    // playSound at a block's centre
    public void m_5594_(@Nullable Player except, BlockPos p, SoundEvent s, SoundSource src, float vol, float pitch) {
        m_6263_(except, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, s, src, vol, pitch);
    }
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch) {
        send("sound", s.name, x, y, z);
    }
    public void m_7106_(ParticleOptions o, double x, double y, double z, double dx, double dy, double dz) { // addParticle
        send("particle", o.name(), x, y, z);
    }
    public void broadcastEntityEvent(Entity e, byte event) { sent.add("entityEvent " + e.m_19879_() + " " + event); }

    /** Host: a game event at pos caused by cause (may be null); posts VanillaGameEvent on the server. */
    public void gameEvent(@Nullable Entity cause, GameEvent ev, Vec3 pos) {
        if (!f_46443_) MinecraftForge.EVENT_BUS.post(new VanillaGameEvent(this, ev, pos, cause));
    }
}
