/*
 * Spawns hostile groups around players in one dimension every 40 ticks, when the difficulty and a
 * game rule allow. For each player, a patrol roll comes first. Herd spawning is then skipped near
 * villages unless a chance passes. Otherwise, a herd sized by day or night fills up to a
 * population cap counted around the player. A placed herd may bring skeletons beside its centre,
 * and each player below the cap also gets a ghost creeper roll. findSpot, near and valid place
 * every group, requiring a sturdy floor and two collision-free, fluid-free blocks.
 */
package com.example.zombieplague;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.ZombieKind;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Spawns plague zombie herds, patrols, skeletons and ghost creepers around each player. */
public class PlagueSpawner {

    /**
     * Spawn pass interval in ticks; since the check uses game time, passes land on multiples of
     * 40.
     */
    private static final int CHECK_EVERY = 40;
    /**
     * Horizontal radius for counting existing plague zombies; the vertical reach is 48.
     */
    private static final double COUNT_RADIUS = 64;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) {
            return;
        }
        if (level.m_46467_() % CHECK_EVERY != 0) return;
        if (level.m_46791_() == Difficulty.PEACEFUL
                || !level.m_46469_().m_46207_(GameRules.f_46134_)) return;
        boolean night = PlagueZombie.isNight(level);
        int cap = night ? Config.NIGHT_POPULATION.get() : Config.DAY_POPULATION.get();

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) continue;
            maybePatrol(level, player);
            // Herds rarely spawn near villages.
            if (PlagueEvents.nearVillage(level, player.m_20183_())
                    && level.f_46441_.m_188500_() >= PlagueEvents.VILLAGE_MONSTER_CHANCE) continue;
            int count = PlagueZombie.around(level, player.m_20191_()
                    .m_82377_(COUNT_RADIUS, 48, COUNT_RADIUS)).size();
            // At or over the cap, this player gets no herd, skeletons or ghost creeper this pass.
            if (count >= cap) continue;
            RandomSource r = level.f_46441_;
            // Night herds have 2 to 3 zombies and day herds 1 to 3, trimmed to the room left. A
            // cap of 20 with 19 counted allows 1.
            int size = night ? 2 + r.m_188503_(2) : 1 + r.m_188503_(3);
            BlockPos center = spawnHerd(level, player, Math.min(size, cap - count));
            if (center != null) maybeSkeletons(level, center);
            maybeGhost(level, player);
        }
    }

    /** Sometimes spawns a small illager patrol nearby. */
    private static void maybePatrol(ServerLevel level, ServerPlayer player) {
        // Also skipped while any Pillager is within 64 blocks of the player.
        if (level.f_46441_.m_188500_() * 100 >= Config.PATROL_CHANCE.get()) return;
        if (!level.m_45976_(Pillager.class,
                player.m_20191_().m_82400_(64)).isEmpty()) return;
        RandomSource r = level.f_46441_;
        double angle = r.m_188500_() * Math.PI * 2;
        // x and z each draw their own distance of 40 to 59, so the spot is not on a true circle.
        int x = (int) (player.m_20185_() + Math.cos(angle) * (40 + r.m_188503_(20)));
        int z = (int) (player.m_20189_() + Math.sin(angle) * (40 + r.m_188503_(20)));
        if (!level.m_46805_(new BlockPos(x, 0, z))) return;
        BlockPos center = new BlockPos(x,
                level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        if (!valid(level, center) || PlagueEvents.nearVillage(level, center)) return;

        int n = 3 + r.m_188503_(3);
        BlockPos target = null;
        for (int i = 0; i < n; i++) {
            BlockPos pos = i == 0 ? center : near(level, center);
            if (pos == null) continue;
            EntityType<? extends PatrollingMonster> type =
                    i > 0 && r.m_188503_(4) == 0 ? EntityType.f_20493_ : EntityType.f_20513_;
            PatrollingMonster mob = type.m_20615_(level);
            if (mob == null) continue;
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, r.m_188501_() * 360, 0);
            if (i == 0) mob.m_33075_(true);
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.PATROL, null, null);
            mob.m_33068_();
            // The target picked for the first spawned member is handed to the rest, so the whole
            // patrol heads to one point.
            if (target == null) target = mob.m_33065_();
            else mob.m_33070_(target);
            level.m_7967_(mob);
        }
    }

    /** Sometimes adds a few skeletons next to a new herd. */
    private static void maybeSkeletons(ServerLevel level, BlockPos center) {
        if (level.f_46441_.m_188500_() * 100 >= Config.SKELETON_GROUP_CHANCE.get()) return;
        // Spawns 1 to 3 skeletons, each placed by near() within 3 blocks of the herd centre and
        // skipped if no spot is found.
        int n = 1 + level.f_46441_.m_188503_(3);
        for (int i = 0; i < n; i++) {
            BlockPos pos = near(level, center);
            if (pos == null) continue;
            Skeleton s = EntityType.f_20524_.m_20615_(level);
            if (s == null) continue;
            s.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360, 0);
            s.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(s);
        }
    }

    private static void maybeGhost(ServerLevel level, ServerPlayer player) {
        if (level.f_46441_.m_188500_() * 100 >= Config.GHOST_CREEPER_CHANCE.get()) return;
        // At most one creeper at a time: any Creeper within 200 blocks stops another spawn.
        if (!level.m_45976_(Creeper.class,
                player.m_20191_().m_82400_(200)).isEmpty()) return;
        Creeper g = EntityType.f_20558_.m_20615_(level);
        if (g == null) return;
        // Spawn it in the air 40 to 70 blocks from the player.
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        double dist = 40 + level.f_46441_.m_188500_() * 30;
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        if (!level.m_46805_(BlockPos.m_274561_(x, player.m_20186_(), z))) return;
        // Not near villages.
        if (PlagueEvents.nearVillage(level, BlockPos.m_274561_(x, player.m_20186_(), z))) return;
        // Height is the player's y plus 4, whatever the terrain at that x and z.
        g.m_7678_(x, player.m_20186_() + 4, z, level.f_46441_.m_188501_() * 360, 0);
        g.m_6518_(level, level.m_6436_(g.m_20183_()), MobSpawnType.EVENT, null, null);
        level.m_7967_(g);
    }

    @Nullable
    private static BlockPos spawnHerd(ServerLevel level, ServerPlayer player, int size) {
        BlockPos center = findSpot(level, player);
        if (center == null) return null;
        PlagueZombie leader = null;
        for (int i = 0; i < size; i++) {
            BlockPos pos = i == 0 ? center : near(level, center);
            if (pos == null) continue;
            Zombie mob = EntityType.f_20501_.m_20615_(level);
            PlagueZombie z = PlagueZombie.of(mob);
            if (z == null) continue;
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360, 0);
            // Each member rolls its own kind.
            z.init(ZombieKind.roll(level.f_46441_));
            if (leader == null) {
                leader = z;
            } else {
                z.setLeader(leader.mob.m_20148_());
            }
            level.m_7967_(mob);
        }
        return center;
    }

    @Nullable
    private static BlockPos findSpot(ServerLevel level, ServerPlayer player) {
        RandomSource r = level.f_46441_;
        // When the block above the player can't see the sky, even tries search for a cave floor
        // near the player's height and odd tries use the surface.
        boolean underground = !level.m_45527_(player.m_20183_().m_7494_());
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = r.m_188500_() * Math.PI * 2;
            double dist = 24 + r.m_188500_() * 24;
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * dist);
            if (!level.m_46805_(new BlockPos(x, 0, z))) continue;
            BlockPos pos;
            if (underground && attempt % 2 == 0) {
                pos = caveSpot(level, x, player.m_146904_(), z);
            } else {
                pos = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            }
            // A spot must also pass the nearest-player test within 20 blocks and, near a village,
            // the same village chance as the herd.
            if (pos != null && valid(level, pos)
                    && level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 20, false) == null
                    && !(PlagueEvents.nearVillage(level, pos) && r.m_188500_() >= PlagueEvents.VILLAGE_MONSTER_CHANCE)) {
                return pos;
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos caveSpot(ServerLevel level, int x, int y, int z) {
        // Scans from 8 below to 8 above and returns the lowest valid spot.
        for (int dy = -8; dy <= 8; dy++) {
            BlockPos p = new BlockPos(x, y + dy, z);
            if (valid(level, p)) return p;
        }
        return null;
    }

    @Nullable
    private static BlockPos near(ServerLevel level, BlockPos center) {
        RandomSource r = level.f_46441_;
        for (int i = 0; i < 6; i++) {
            // Tries 6 random offsets within -3 to 3 on x and z. For each, it tests heights from 2
            // above down to 2 below, so the highest valid one wins.
            BlockPos p = center.m_7918_(r.m_188503_(7) - 3, 0, r.m_188503_(7) - 3);
            for (int dy = 2; dy >= -2; dy--) {
                BlockPos q = p.m_6630_(dy);
                if (valid(level, q)) return q;
            }
        }
        return null;
    }

    private static boolean valid(ServerLevel level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // The block below must have a sturdy top face; then the feet and head blocks need an empty
        // collision shape and no fluid, and the spot must lie inside the world border.
        if (!below.m_60783_(level, pos.m_7495_(), Direction.UP)) return false;
        for (BlockPos p : new BlockPos[]{pos, pos.m_7494_()}) {
            BlockState s = level.m_8055_(p);
            if (!s.m_60812_(level, p).m_83281_() || !s.m_60819_().m_76178_()) return false;
        }
        return level.m_6857_().m_61937_(pos);
    }
}
