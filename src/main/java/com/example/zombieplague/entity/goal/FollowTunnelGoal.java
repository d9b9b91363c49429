/*
 * Lets a zombie reuse the block trail of a nearby MINER-kind PlagueZombie when the navigation path
 * toward its target is null or fails m_77403_. It walks that trail point by point, starting from
 * the point nearest itself. m_8036_ runs its costly path query and 48-block scan at most once per
 * 20 calls, using the check countdown, and on success stores miner and idx for m_8037_. m_8037_
 * advances idx at each reached point and counts other calls in stuck. m_8041_ resets check to 20,
 * so a fresh search waits a full interval.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.ZombieKind;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Follower side of the tunnel network: when the target can't be reached by path, a zombie walks
 * the trail mined by a nearby Miner, point by point.
 */
public class FollowTunnelGoal extends Goal {

    private final PlagueZombie brain;
    private final Zombie mob;
    @Nullable private PlagueZombie miner;
    private int idx;
    private int check;
    private int stuck;
    private int repath;

    public FollowTunnelGoal(PlagueZombie brain) {
        this.brain = brain;
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_() || mob.m_20159_() || brain.towerBase != null) {
            return false;
        }
        // check starts at 0, so the very first call runs the search.
        if (--check > 0) {
            return false;
        }
        check = 20;
        // Only for targets that the normal path can't reach.
        Path p = mob.m_21573_().m_6570_(t, 1);
        if (p != null && p.m_77403_()) {
            return false;
        }
        for (PlagueZombie m : PlagueZombie.around(mob.m_9236_(), mob.m_20191_().m_82400_(48.0D))) {
            if (m.kind() == ZombieKind.MINER && m.getTrail().size() >= 2) {
                // A miner whose trail has no point within 16 blocks of this zombie is skipped, and
                // the scan moves on to the next one.
                int i = nearest(m.getTrail());
                if (i >= 0) {
                    miner = m;
                    idx = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the trail point with the smallest squared distance below 256 (16
     * blocks), or -1 if none is that close. On equal distances the earlier index is kept.
     */
    private int nearest(List<BlockPos> trail) {
        int best = -1;
        double bestD = 256.0D;
        for (int i = 0; i < trail.size(); i++) {
            double d = mob.m_20183_().m_123331_(trail.get(i));
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        // Ends the walk after more than 100 calls without reaching a point, when idx passes the
        // trail's end, or when the miner is digging within 4 blocks (squared 16), so followers do
        // not crowd it.
        return miner != null && (t != null && t.m_6084_()) && stuck <= 100
            && idx < miner.getTrail().size()
            && (!miner.isDigging() || !(miner.mob.m_20280_(mob) < 16.0D));
    }

    @Override
    public void m_8056_() {
        stuck = 0;
        repath = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        miner = null;
        check = 20;
    }

    @Override
    public void m_8037_() {
        if (miner == null) {
            return;
        }
        List<BlockPos> trail = miner.getTrail();
        // idx can equal the trail size after the last point is reached. In that case the call does
        // nothing and m_8045_ ends the goal.
        if (idx >= trail.size()) {
            return;
        }
        BlockPos c = trail.get(idx);
        Vec3 goal = Vec3.m_82539_(c);
        double dx = mob.m_20185_() - goal.f_82479_;
        double dz = mob.m_20189_() - goal.f_82481_;
        double dy = mob.m_20186_() - goal.f_82480_;
        // A point is reached when the horizontal squared distance is under 0.35 (about 0.59
        // blocks) and the height difference is under 0.7. That is tighter than the navigator's
        // usual arrival, so the zombie keeps to the dug tunnel.
        if (dx * dx + dz * dz < 0.35D && Math.abs(dy) < 0.7D) {
            idx++;
            stuck = 0;
            return;
        }
        stuck++;
        // Far from the next trail point: use the navigator. Close to it: steer straight at it
        // and jump when it lies higher.
        if (dx * dx + dz * dz + dy * dy > 9.0D) {
            // 9.0 is 3 blocks squared. For example, a point 2 blocks ahead and 1 up gives 4 + 1 =
            // 5, so the zombie steers straight at it.
            if (--repath <= 0) {
                repath = 20;
                mob.m_21573_().m_26519_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0D);
            }
        } else {
            mob.m_21573_().m_26573_();
            mob.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0D);
            if (c.m_123342_() > mob.m_146904_()) {
                mob.m_21569_().m_24901_();
            }
        }
    }
}
