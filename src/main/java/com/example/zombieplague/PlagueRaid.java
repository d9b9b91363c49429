/*
 * Starts raids on players' homes and drives the raiders that take part in them. A level-tick
 * handler rolls once per qualifying night for each player and calls start. start spawns an army at
 * a camp about 40 blocks from the home and writes the packed home position and an end time into
 * each raider's persistent data. RaidHouseGoal reads those two tags to decide whether it runs. It
 * walks the raider home, empties nearby containers into a LOOT list kept in that same data, or
 * breaks blocks when a game rule allows it. onDrops turns the LOOT list back into item drops when
 * the raider dies.
 */
package com.example.zombieplague;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Raids on a player's home by an illager army. */
public final class PlagueRaid {

    /**
     * Persistent-data key for the raid home as a packed long. It is public, so code outside this
     * class can read it, and active() removes it once the raid's time is up.
     */
    public static final String HOUSE = "PlagueRaidHouse";
    /** Game time after which a raider stops raiding the house. */
    private static final String END = "PlagueRaidEnd";
    /**
     * Key of a list of compound tags, one per stolen stack. loot appends to it and onDrops reads
     * it back.
     */
    private static final String LOOT = "PlagueLoot";
    /**
     * Raid length in game ticks, which is half of the 24000-tick day used by onLevelTick.
     */
    private static final int RAID_TICKS = 12000;
    /** Day of the last raid check, so each night is rolled only once. */
    private static long lastCheckedDay = -1;

    private PlagueRaid() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the end phase of a server-level tick in the one dimension compared here goes on;
        // anything else returns at once.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) {
            return;
        }
        long time = level.m_46468_();
        // Day index from game time. For example, time 84500 gives day 3 with a time of day of
        // 12500, which passes the night and every-third-day tests below.
        long day = time / 24000L;
        // Rolls once on every third night, never on day 0.
        if (time % 24000L < 12500L || day % 3L != 0 || day == lastCheckedDay || day == 0) {
            return;
        }
        // Recorded before any player is rolled, so the rest of that night returns early even if
        // nobody was picked.
        lastCheckedDay = day;
        // Each player rolls on their own: a uniform value in [0,100) must be below the configured
        // percentage. With a chance of 25, a roll of 17.3 starts a raid and 25.0 does not.
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_()
                    || level.f_46441_.m_188500_() * 100.0 >= Config.RAID_CHANCE.get()) continue;
            start(p);
        }
    }

    /**
     * Uses the stored position only when it exists and its dimension matches the player's current
     * level; otherwise falls back to the player's own block position.
     */
    private static BlockPos house(ServerPlayer p) {
        BlockPos bed = p.m_8961_();
        return bed != null && p.m_8963_() == p.m_9236_().m_46472_()
                ? bed : p.m_20183_();
    }

    /**
     * Skips the nightly roll when called directly. Every raider gets the same home and end time,
     * so the whole army stops raiding at the same tick.
     */
    public static void start(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        BlockPos home = house(p);
        RandomSource r = level.f_46441_;
        // The camp lies on a circle of radius 40 around home, and offsets are truncated toward
        // zero; angle 0 gives home x plus 40 and z plus 0.
        double angle = r.m_188500_() * Math.PI * 2;
        int x = home.m_123341_() + (int) (Math.cos(angle) * 40);
        int z = home.m_123343_() + (int) (Math.sin(angle) * 40);
        BlockPos camp = new BlockPos(x,
                level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        // Measured on the same clock that active() compares against END.
        long end = level.m_46467_() + RAID_TICKS;
        List<EntityType<? extends Raider>> army = new ArrayList<>();
        // The loop bound draws a new random number on every pass, so the count stops at the first
        // i not below a fresh 12 plus roll: at least 12 and at most 16. The next loop works the
        // same way, giving 6 to 8.
        for (int i = 0; i < 12 + r.m_188503_(5); i++) army.add(EntityType.f_20513_);
        for (int i = 0; i < 6 + r.m_188503_(3); i++) army.add(EntityType.f_20493_);
        for (int i = 0; i < 2; i++) army.add(EntityType.f_20568_);
        for (int i = 0; i < 2; i++) army.add(EntityType.f_20495_);
        for (int i = 0; i < 2; i++) army.add(EntityType.f_20518_);
        boolean captain = false;
        // A failed creation is skipped, so the army can be smaller than the list.
        for (EntityType<? extends Raider> type : army) {
            Raider m = type.m_20615_(level);
            if (m == null) continue;
            // Scatter within a 9 by 9 square on the camp, since nextInt(9) minus 4 spans -4 to 4.
            int sx = camp.m_123341_() + r.m_188503_(9) - 4;
            int sz = camp.m_123343_() + r.m_188503_(9) - 4;
            int sy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sx, sz);
            m.m_7678_(sx + 0.5, sy, sz + 0.5, r.m_188501_() * 360, 0);
            // Only the first raider of the list's first type gets this flag, because captain stays
            // true afterwards.
            if (!captain && type == EntityType.f_20513_) {
                m.m_33075_(true);
                captain = true;
            }
            // Difficulty is sampled at the camp centre, not at each raider's own spot.
            m.m_6518_(level, level.m_6436_(camp), MobSpawnType.EVENT,
                    null, null);
            m.m_21530_();
            // Both tags are written before the raider is added to the level, so the goal can see
            // them on its first check.
            m.getPersistentData().m_128356_(HOUSE, home.m_121878_());
            m.getPersistentData().m_128356_(END, end);
            level.m_7967_(m);
        }
        p.m_213846_(Component.m_237113_("A RAID IS COMING FOR YOUR HOME!")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        level.m_5594_(null, home, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 64, 1);
    }

    /** Drops the loot a raider has stolen when it dies. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        // Runs for every dying living entity; any entity without a LOOT tag returns at once.
        CompoundTag data = event.getEntity().getPersistentData();
        if (!data.m_128441_(LOOT)) return;
        ListTag list = data.m_128437_(LOOT, 10); // 10 = compound tag type
        for (int i = 0; i < list.size(); i++) {
            // Stacks that read back as empty are skipped, and each other stack drops at the
            // entity's position.
            ItemStack s = ItemStack.m_41712_(list.m_128728_(i));
            if (!s.m_41619_()) {
                event.getDrops().add(new ItemEntity(event.getEntity().m_9236_(),
                        event.getEntity().m_20185_(), event.getEntity().m_20186_(),
                        event.getEntity().m_20189_(), s));
            }
        }
    }

    /** Ravages the player's house: empties nearby chests, wrecks blocks. */
    public static class RaidHouseGoal extends Goal {

        private final Raider mob;
        /**
         * Current target: a container when looting is true, otherwise a block to break. Null means
         * a search is due.
         */
        @Nullable private BlockPos goal;
        private boolean looting;
        /**
         * Countdown between path requests in walk. It starts at 0, so the first call paths at
         * once.
         */
        private int repath;
        /**
         * Ticks spent on the current block; reset to 0 whenever a new target is picked.
         */
        private int breakProgress;
        private int breakTime;
        /**
         * Countdown to the next target search. It starts at 0, so the first search runs on the
         * first tick near home.
         */
        private int searchTimer;
        /**
         * Ticks spent walking toward the current goal; past 200 the goal is dropped.
         */
        private int stuck;

        /**
         * Claims only the move flag, so goals that use other flags can run alongside this one.
         */
        public RaidHouseGoal(Raider mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        /**
         * Serves as both the start and continue test. Once game time passes END, it removes HOUSE,
         * so this raider never raids again.
         */
        private boolean active() {
            CompoundTag d = mob.getPersistentData();
            if (!d.m_128441_(HOUSE)) return false;
            if (mob.m_9236_().m_46467_() > d.m_128454_(END)) {
                d.m_128473_(HOUSE); // Time is up; stop raiding.
                return false;
            }
            return mob.m_5448_() == null && !mob.m_20159_();
        }

        @Override
        public boolean m_8036_() {
            return active();
        }

        @Override
        public boolean m_8045_() {
            return active();
        }

        @Override
        public void m_8041_() {
            // Leaves breakProgress untouched; it is zeroed when the next target is chosen.
            mob.m_21573_().m_26573_();
            // Clear the crack overlay on a half-broken block.
            if (goal != null && !looting) {
                mob.m_9236_().m_6801_(mob.m_19879_(), goal, -1);
            }
            goal = null;
        }

        /**
         * Relies on HOUSE being present, which active() checked before the goal ran.
         */
        private BlockPos home() {
            return BlockPos.m_122022_(mob.getPersistentData().m_128454_(HOUSE));
        }

        @Override
        public void m_8037_() {
            ServerLevel level = (ServerLevel) mob.m_9236_();
            BlockPos home = home();
            // Distances are squared. With no target and more than 12 blocks from home, the raider
            // only walks; 13 blocks is 169, which is more than 144.
            if (goal == null && mob.m_20183_().m_123331_(home) > 12 * 12) {
                walk(home);
                return;
            }
            if (goal == null) {
                // Searches at most once per 20 ticks. Because the decrement comes first, a timer
                // already at 0 or below searches at once.
                if (--searchTimer > 0) return;
                searchTimer = 20;
                goal = findChest(level, home);
                // Containers come first; breaking blocks is tried only when no container is found
                // and the game rule is on.
                looting = goal != null;
                if (goal == null && level.m_46469_().m_46207_(GameRules.f_46132_)) {
                    goal = findBlock(level, home);
                }
                breakProgress = 0;
                stuck = 0;
                if (goal == null) return;
            }
            // Reach runs from the eye to the block centre: 2.8 squared is 7.84 for looting and 3.5
            // squared is 12.25 for breaking.
            double reach = looting ? 2.8 : 3.5;
            if (mob.m_146892_().m_82557_(Vec3.m_82512_(goal)) > reach * reach) {
                walk(goal);
                // After 200 ticks out of reach, the goal is dropped; by then searchTimer is at or
                // below 0, so the next tick searches again.
                if (++stuck > 200) {
                    goal = null; // Can't get to it; pick another target.
                }
                return;
            }
            // Stops moving and faces the target before acting on it.
            mob.m_21573_().m_26573_();
            mob.m_21563_().m_24964_(Vec3.m_82512_(goal));
            if (looting) {
                loot(level, goal);
            } else {
                breakTick(level);
            }
        }

        /**
         * Called every tick while moving, but sends a new path only every 20 calls.
         */
        private void walk(BlockPos p) {
            if (--repath <= 0) {
                repath = 20;
                mob.m_21573_().m_26519_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, 1.0);
            }
        }

        /**
         * Moves every non-empty stack into the LOOT list as saved tags and empties its slot. A
         * missing LOOT key gives a fresh empty list, so the first loot starts the list and later
         * loots add to it.
         */
        private void loot(ServerLevel level, BlockPos pos) {
            if (level.m_7702_(pos) instanceof Container c) {
                ListTag list = mob.getPersistentData().m_128437_(LOOT, 10);
                for (int i = 0; i < c.m_6643_(); i++) {
                    ItemStack s = c.m_8020_(i);
                    if (!s.m_41619_()) {
                        list.add(s.m_41739_(new CompoundTag()));
                        c.m_6836_(i, ItemStack.f_41583_);
                    }
                }
                // Written back because a list made for a missing key is not yet stored in the tag.
                mob.getPersistentData().m_128365_(LOOT, list);
                c.m_6596_();
                level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 1, 0.8f);
                mob.m_6674_(InteractionHand.MAIN_HAND);
            }
            // The goal is cleared even if the block is no longer a container, so the next search
            // picks afresh.
            goal = null;
        }

        private void breakTick(ServerLevel level) {
            // The block is checked again each tick, so one that changed or vanished is dropped and
            // its crack overlay cleared.
            BlockState s = level.m_8055_(goal);
            if (!building(level, goal, s)) {
                level.m_6801_(mob.m_19879_(), goal, -1);
                goal = null;
                return;
            }
            if (breakProgress == 0) {
                // Break time is 25 ticks per point of the value building() limits, never under 15.
                // A value of 1.5 gives 37 ticks, and 0.5 gives 12, raised to 15.
                breakTime = Math.max(15, (int) (s.m_60800_(level, goal) * 25));
            }
            breakProgress++;
            // Swings and plays the hit sound on ticks 1, 7, 13 and so on.
            if (breakProgress % 6 == 1) {
                mob.m_6674_(InteractionHand.MAIN_HAND);
                level.m_5594_(null, goal, s.m_60827_().m_56778_(),
                        SoundSource.BLOCKS, 0.8f, 0.7f);
            }
            // Crack stage is capped at 9. With breakTime 37, tick 20 gives 200 divided by 37,
            // which is stage 5.
            level.m_6801_(mob.m_19879_(), goal, Math.min(9, breakProgress * 10 / breakTime));
            if (breakProgress >= breakTime) {
                level.m_6801_(mob.m_19879_(), goal, -1);
                level.m_46953_(goal, true, mob);
                goal = null;
            }
        }

        @Nullable
        private BlockPos findChest(ServerLevel level, BlockPos home) {
            BlockPos best = null;
            double bestD = Double.MAX_VALUE;
            // Shifting by 4 turns block x and z into chunk coordinates. For example, home x 0
            // spans blocks -12 to 12, which is chunks -1 and 0. Only loaded chunks are scanned.
            for (int cx = (home.m_123341_() - 12) >> 4; cx <= (home.m_123341_() + 12) >> 4; cx++) {
                for (int cz = (home.m_123343_() - 12) >> 4; cz <= (home.m_123343_() + 12) >> 4; cz++) {
                    if (!level.m_7232_(cx, cz)) continue;
                    LevelChunk chunk = level.m_6325_(cx, cz);
                    for (BlockEntity be : chunk.m_62954_().values()) {
                        // Non-empty containers within 12 blocks of home qualify, and the one
                        // closest to the raider wins.
                        if (!(be instanceof Container c) || c.m_7983_()) continue;
                        BlockPos p = be.m_58899_();
                        if (p.m_123331_(home) > 12 * 12) continue;
                        double d = p.m_123331_(mob.m_20183_());
                        if (d < bestD) {
                            bestD = d;
                            best = p;
                        }
                    }
                }
            }
            return best;
        }

        @Nullable
        private BlockPos findBlock(ServerLevel level, BlockPos home) {
            RandomSource r = mob.m_217043_();
            // Makes 30 random tries in a box 17 blocks wide and deep and 9 tall, from 2 below home
            // to 6 above it, and returns the first breakable block.
            for (int i = 0; i < 30; i++) {
                BlockPos p = home.m_7918_(r.m_188503_(17) - 8, r.m_188503_(9) - 2, r.m_188503_(17) - 8);
                if (building(level, p, level.m_8055_(p))) return p;
            }
            return null;
        }

        /** Whether the block is a solid, fluid-free block the raiders may break. */
        private static boolean building(ServerLevel level, BlockPos p, BlockState s) {
            // Rejects air, blocks holding fluid and blocks with a block entity, so containers are
            // never broken here.
            if (s.m_60795_() || !s.m_60819_().m_76178_() || s.m_155947_()) return false;
            float h = s.m_60800_(level, p);
            if (h < 0.3f || h > 3.5f) return false; // Too soft or too hard to break.
            // Also excludes blocks in five tags and one specific block.
            return !s.m_204336_(BlockTags.f_144274_) && !s.m_204336_(BlockTags.f_13029_)
                    && !s.m_204336_(BlockTags.f_13061_) && !s.m_204336_(BlockTags.f_13035_)
                    && !s.m_204336_(BlockTags.f_144279_) && !s.m_60713_(Blocks.f_49994_);
        }
    }
}
