/*
 * Lets a plague zombie dig its way toward its target when updateReach finds no usable path, or
 * finds that the zombie has barely moved over three checks in a row. Each tick either continues a
 * block break already under way, or works on a one-block step from nextStep. For that step it
 * breaks the first solid cell that cellsFor lists, places a block under the step if there is no
 * floor, or walks onto it and records it with addCrumb. The fields step, stepFrom, breaking,
 * progress and timer carry this plan from tick to tick. cancelBreak clears the crack overlay and
 * the DigTimer, and is also handed to the brain as onRemoved.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.PlagueEvents;
import com.example.zombieplague.entity.PlagueZombie;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Tunnels toward the target when it can't be reached on foot (no path, or
 * stuck in place). The miner plans one block ahead toward the target and, if
 * a cell in the way is solid, breaks it over time with the block-cracking
 * animation, then steps in.
 */
public class MinerDigGoal extends Goal {

    /**
     * Compared against the squared distance from the eye to the block centre in continueBreak: 4.6
     * × 4.6 = 21.16.
     */
    private static final double REACH_SQR = 4.6 * 4.6; // 4.6 blocks, squared
    /**
     * mineable refuses hardness above this value and also any negative hardness.
     */
    private static final float MAX_HARDNESS = 20f; // obsidian and up is off-limits
    private final PlagueZombie brain;
    private final Zombie miner;
    /**
     * Countdown for updateReach. It starts at 0, so the first call computes at once, and after
     * that every 20th call does.
     */
    private int check;
    /**
     * Grows by 20 on each check where the miner barely moved, and resets on any real movement.
     * Three still checks in a row (20, 40, 60) mark the target unreachable even when a path
     * exists.
     */
    private int stuckTicks;
    /**
     * Tick count for the current step, shared by floor waits, walking and out-of-reach breaking.
     * It is reset only when a new step is planned, and the step is dropped once it passes 60 (80
     * while breaking).
     */
    private int moveTicks;
    private boolean unreachable;
    private Vec3 lastPos = Vec3.f_82478_;
    /**
     * Cell the miner should stand in next, one block sideways and possibly one up or down.
     */
    private @Nullable BlockPos step;
    /**
     * Block the miner stood in when step was planned. cellsFor needs it to know whether the step
     * climbs or drops.
     */
    private @Nullable BlockPos stepFrom;
    /**
     * Fixed copy of the block being broken. While it is non-null, each tick goes only to
     * continueBreak.
     */
    private @Nullable BlockPos breaking;
    /**
     * Ticks spent on the current break, compared against breakTime.
     */
    private int progress;
    private int breakTime;
    /**
     * Direction tried first when the target is straight above or below. It turns after each such
     * step and after each failure, so a vertical shaft winds around.
     */
    private Direction spiral = Direction.NORTH;

    private @Nullable DigTimer timer;

    public MinerDigGoal(PlagueZombie brain) {
        this.brain = brain;
        this.miner = brain.mob;
        // Claims move, look and jump together, so goals needing any of these cannot run alongside
        // digging.
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    private void updateReach(LivingEntity target) {
        // the path check only runs once every 20 calls
        if (--check > 0) return;
        check = 20;
        // The path result is only tested here: a null path, or one whose check fails, counts as
        // unreachable.
        Path path = miner.m_21573_().m_6570_(target, 1);
        boolean gone = path == null || !path.m_77403_();

        // barely moved since the last check: count it as stuck
        if (miner.m_20182_().m_82557_(lastPos) < 0.5) {
            stuckTicks += 20;
        } else {
            stuckTicks = 0;
        }
        lastPos = miner.m_20182_();
        // Either condition is enough, so a zombie pressed against a wall digs even if a path
        // technically exists.
        unreachable = gone || stuckTicks >= 60;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = miner.m_5448_();
        if (target == null || !target.m_6084_() || miner.m_20159_()) return false;
        // Squared distances: the goal only starts with the target between 2 and 48 blocks away.
        if (miner.m_20280_(target) > 48 * 48) return false;
        if (miner.m_20280_(target) < 2 * 2) return false;
        updateReach(target);
        return unreachable;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = miner.m_5448_();
        // Keeps going out to 56 blocks and down to 1.8 blocks (3.24 = 1.8²), wider than the 48 and
        // 2 needed to start, so the goal does not flicker at the edges.
        if (target == null || !target.m_6084_() || miner.m_20280_(target) > 56 * 56) return false;
        if (miner.m_20280_(target) < 3.24) return false;
        if (breaking != null) return true; // commit to an in-progress break
        updateReach(target);
        return unreachable;
    }

    @Override
    public void m_8056_() {
        brain.setDigging(true);
        brain.onRemoved = this::cancelBreak; // any removal path drops the overlay
        // Called before digging begins, so any walk already under way does not compete with the
        // moves made in the tick.
        miner.m_21573_().m_26573_();
        step = null;
        breaking = null;
        // Starts a trail at the entry block. Each step the miner reaches is appended later through
        // addCrumb.
        brain.startTrail(miner.m_20183_());
    }

    @Override
    public void m_8041_() {
        // Done first so a half-broken block loses its crack overlay and timer before onRemoved is
        // unhooked.
        cancelBreak();
        brain.onRemoved = null;
        brain.setDigging(false);
        step = null;
        stuckTicks = 0;
    }

    @Override
    public void m_8037_() {
        ServerLevel level = (ServerLevel) miner.m_9236_();
        LivingEntity target = miner.m_5448_();
        if (target == null) return;

        // share the target with plague zombies nearby
        if (miner.f_19797_ % 20 == 0 && PlagueZombie.validPrey(target)) {
            for (var other : PlagueZombie.around(level,
                    miner.m_20191_().m_82400_(32.0))) {
                if (other != brain) {
                    other.remember((Player) target);
                }
            }
        }

        if (breaking != null) {
            continueBreak(level);
            return;
        }
        // Plans from the block the miner is in now. If no safe direction exists, the tick ends and
        // planning is tried again on the next tick.
        if (step == null) {
            stepFrom = miner.m_20183_();
            step = nextStep(level, stepFrom, target.m_20183_());
            moveTicks = 0;
            if (step == null) return;
        }

        // break the first solid cell the step needs cleared
        for (BlockPos c : cellsFor(stepFrom, step)) {
            if (solid(level, c)) {
                if (!mineable(level, c)) {
                    // unbreakable: turn and re-plan
                    spiral = spiral.m_122427_();
                    step = null;
                    return;
                }
                startBreak(level, c);
                return;
            }
        }

        // Reached only when every cell in the step is already clear.
        BlockPos floor = step.m_7495_();
        if (!solid(level, floor)) {
            // nothing to stand on at the step: fill the gap if it is free
            BlockState below = level.m_8055_(floor);
            // Places a block only in a replaceable cell with no fluid and no entity inside it, so
            // no one standing there gets trapped.
            if (below.m_247087_() && level.m_6425_(floor).m_76178_()
                    && level.m_45933_(null,
                            new AABB(floor)).isEmpty()) {
                level.m_7731_(floor, Blocks.f_50652_.m_49966_(), 3);
                level.m_5594_(null, floor, SoundEvents.f_12447_,
                        SoundSource.BLOCKS, 1f, 0.8f);
                miner.m_6674_(InteractionHand.MAIN_HAND);
                return;
            }
            if (++moveTicks > 60) step = null; // nothing buildable there
            return;
        }

        // move onto the planned step
        Vec3 goal = Vec3.m_82539_(step);
        miner.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0);
        if (step.m_123342_() > miner.m_146904_()) miner.m_21569_().m_24901_(); // stepping up: jump
        double dx = miner.m_20185_() - goal.f_82479_;
        double dz = miner.m_20189_() - goal.f_82481_;
        // Arrival means a horizontal squared distance under 0.2 (about 0.45 blocks) and a height
        // within 0.6 of the centre.
        if (dx * dx + dz * dz < 0.2 && Math.abs(miner.m_20186_() - goal.f_82480_) < 0.6) {
            brain.addCrumb(step);
            step = null;
        } else if (++moveTicks > 60) {
            step = null; // took too long; re-plan
        }
    }

    /**
     * Picks the next cell one block sideways (and one up or down toward the
     * target), preferring the target's direction, then turning either way.
     */
    private @Nullable BlockPos nextStep(ServerLevel level, BlockPos cur, BlockPos target) {
        // Example: miner at (0,64,0), target at (5,58,-3). Then dx = 5, dz = -3 and dy = -6, so
        // EAST is tried first with yStep = -1, giving (1,63,0).
        int dx = target.m_123341_() - cur.m_123341_(), dz = target.m_123343_() - cur.m_123343_();
        int dy = target.m_123342_() - cur.m_123342_();
        // spiral when the target is straight above or below
        Direction first;
        if (dx == 0 && dz == 0) first = spiral;
        else if (Math.abs(dx) >= Math.abs(dz)) first = dx > 0 ? Direction.EAST : Direction.WEST;
        else first = dz > 0 ? Direction.SOUTH : Direction.NORTH;
        int yStep = dy < 0 ? -1 : (dy > 0 ? 1 : 0);
        // The preferred direction comes first, then the two turns from it. The direction directly
        // away from the target is never tried.
        for (Direction d : new Direction[]{first, first.m_122427_(), first.m_122428_()}) {
            BlockPos next = cur.m_121945_(d).m_7918_(0, yStep, 0);
            if (safe(level, cur, next)) {
                // After a vertical move, the next straight-up or straight-down step starts one
                // turn further round.
                if (dx == 0 && dz == 0) spiral = d.m_122427_();
                return next;
            }
        }
        // All three directions failed safe, so the starting direction for the next vertical
        // attempt changes.
        spiral = spiral.m_122427_();
        return null;
    }

    /**
     * Example from (0,64,0): step up to (1,65,0) lists (0,66,0), (1,66,0), (1,65,0). Step down to
     * (1,63,0) lists (1,64,0), (1,63,0), (1,65,0). A level step lists only the two body cells.
     */
    private static List<BlockPos> cellsFor(BlockPos cur, BlockPos next) {
        List<BlockPos> out = new ArrayList<>();
        if (next.m_123342_() > cur.m_123342_()) out.add(cur.m_6630_(2)); // clear the head too
        out.add(next.m_7494_());
        out.add(next);
        if (next.m_123342_() < cur.m_123342_()) out.add(next.m_6630_(2)); // dropping in
        return out;
    }

    /** No fluid in any cell the step touches, and no lava next to them. */
    private static boolean safe(ServerLevel level, BlockPos cur, BlockPos next) {
        // Rejects the step if any listed cell holds fluid, or if any of the six neighbours of a
        // cell matches the fluid tag.
        for (BlockPos c : cellsFor(cur, next)) {
            if (!level.m_6425_(c).m_76178_()) return false;
            for (Direction d : Direction.values())
                if (level.m_6425_(c.m_121945_(d)).m_205070_(FluidTags.f_13132_)) return false;
        }
        return true;
    }

    private static boolean solid(ServerLevel level, BlockPos p) {
        return !level.m_8055_(p).m_60812_(level, p).m_83281_();
    }

    private static boolean mineable(ServerLevel level, BlockPos p) {
        BlockState state = level.m_8055_(p);
        float hard = state.m_60800_(level, p);
        return hard >= 0 && hard <= MAX_HARDNESS && !state.m_155947_();
    }

    private void startBreak(ServerLevel level, BlockPos pos) {
        // Stored as a fixed copy, so a reused position object passed in cannot move the break.
        breaking = pos.m_7949_();
        progress = 0;
        float hard = level.m_8055_(pos).m_60800_(level, pos);
        // Hardness × 30 ticks, rounded up and clamped to 10..300. Hardness 1.5 gives 45 ticks, 0
        // gives 10, and 20 would give 600 but is capped at 300.
        breakTime = Math.max(10, Math.min(300, (int) Math.ceil(hard * 30)));
        timer = new DigTimer(level, pos);
    }

    private void continueBreak(ServerLevel level) {
        BlockPos pos = breaking;
        // Checked again each tick, since the block can be removed or replaced while the miner
        // works on it.
        if (!solid(level, pos) || !mineable(level, pos)) {
            cancelBreak();
            return;
        }
        if (miner.m_146892_().m_82557_(Vec3.m_82512_(pos)) > REACH_SQR) {
            // out of reach: settle on the centre of the current block
            var c = Vec3.m_82539_(miner.m_20183_());
            miner.m_21566_().m_6849_(c.f_82479_, c.f_82480_, c.f_82481_, 1.0);
            if (++moveTicks > 80) { cancelBreak(); step = null; } // can't reach from here: re-plan
            return;
        }
        // While in reach the miner holds still and faces the block centre.
        miner.m_21573_().m_26573_();
        Vec3 face = Vec3.m_82512_(pos);
        miner.m_21563_().m_24946_(face.f_82479_, face.f_82480_, face.f_82481_);
        progress++;
        // Swing and block sound play on progress 1, 7, 13 and so on, every sixth tick.
        if (progress % 6 == 1) {
            miner.m_6674_(InteractionHand.MAIN_HAND);
            level.m_5594_(null, pos, level.m_8055_(pos).m_60827_().m_56778_(),
                    SoundSource.BLOCKS, 0.6f, 0.7f);
        }
        // Crack stage 0–9 from integer maths: with breakTime 45 and progress 23, 230 / 45 = 5.
        level.m_6801_(miner.m_19879_(), pos, Math.min(9, progress * 10 / breakTime));
        // Refreshed every second tick with the ticks left converted to seconds: at progress 20 of
        // 45, that is 25 / 20 = 1.25 seconds.
        if (timer != null && progress % 2 == 0) timer.set((breakTime - progress) / 20f);
        if (progress >= breakTime) {
            // Stage -1 removes the crack overlay before the block is destroyed with drops,
            // credited to the miner.
            level.m_6801_(miner.m_19879_(), pos, -1);
            level.m_46953_(pos, true, miner);
            removeTimer();
            // With breaking cleared, the next tick finds the remaining cells of the same step
            // still to check.
            breaking = null; // tunnel opened; continue toward target next tick
        }
    }

    private void cancelBreak() {
        // Overlay entries are keyed by the miner's entity id, so sending -1 for the same id and
        // position clears this miner's cracks.
        if (breaking != null) miner.m_9236_().m_6801_(miner.m_19879_(), breaking, -1);
        breaking = null;
        removeTimer();
    }

    private void removeTimer() {
        // Safe to call more than once, since timer is nulled after removal.
        if (timer != null) timer.remove();
        timer = null;
    }

    /** Floating seconds-remaining above the block being dug. */
    private static class DigTimer {
        private final Display.TextDisplay display;

        DigTimer(ServerLevel level, BlockPos pos) {
            // The display is placed just below the centre of the block and tagged with TIMER_TAG.
            // Its UUID goes into LIVE_TIMERS before it is added to the world, and remove() takes
            // it out again.
            display = EntityType.f_268607_.m_20615_(level);
            Vec3 c = Vec3.m_82512_(pos);
            display.m_6027_(c.f_82479_, c.f_82480_ - 0.1, c.f_82481_);
            display.m_20049_(PlagueEvents.TIMER_TAG);
            write("");
            PlagueEvents.LIVE_TIMERS.add(display.m_20148_());
            level.m_7967_(display);
        }

        void set(float seconds) {
            // Negative remainders show as 0. ROOT locale keeps the decimal point fixed whatever
            // the server locale is.
            write(String.format(Locale.ROOT, "%.1fs", Math.max(0, seconds)));
        }

        private void write(String text) {
            // Saves the display's whole tag, overwrites the text and display fields, and loads it
            // back. Other saved state is kept.
            var nbt = display.m_20240_(new CompoundTag());
            nbt.m_128359_("text", "{\"text\":\"⛏ " + text + "\",\"color\":\"#FFCC33\",\"bold\":true}");
            nbt.m_128359_("billboard", "center");
            nbt.m_128379_("see_through", true);
            nbt.m_128405_("background", 0x90000000);
            display.m_20258_(nbt);
        }

        void remove() {
            PlagueEvents.LIVE_TIMERS.remove(display.m_20148_());
            display.m_146870_();
        }
    }
}
