/*
 * Moves a zombie away from another PlagueZombie that is digging within 4 blocks. m_8036_ scans
 * only when f_19797_ is a multiple of 5. m_8045_ continues while that miner still digs, stays
 * under 5 blocks away (squared 25) and fewer than 80 calls have passed.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

/**
 * Zombies step away from a Miner that is actively digging nearby, moving a few blocks in the
 * opposite direction until they are clear of it.
 */
public class KeepClearOfMinerGoal extends Goal {

    private static final double KEEP = 4.0D;

    private final Zombie mob;
    @Nullable private PlagueZombie miner;
    private int ticks;

    public KeepClearOfMinerGoal(PlagueZombie brain) {
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Nullable
    private PlagueZombie diggingMinerNear() {
        for (PlagueZombie m : PlagueZombie.around(mob.m_9236_(), mob.m_20191_().m_82400_(KEEP))) {
            // Skips the zombie itself, since its own brain can appear in the scan, and requires a
            // squared distance under 16.
            if (m.mob != mob && m.isDigging() && m.mob.m_20280_(mob) < KEEP * KEEP) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20159_() || mob.f_19797_ % 5 != 0) {
            return false;
        }
        miner = diggingMinerNear();
        return miner != null;
    }

    @Override
    public boolean m_8045_() {
        return miner != null && miner.isDigging() && ticks < 80 && miner.mob.m_20280_(mob) < 25.0D;
    }

    @Override
    public void m_8056_() {
        ticks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        miner = null;
    }

    @Override
    public void m_8037_() {
        ticks++;
        // A new destination is set only on calls 1, 11, 21 and so on, so the navigator is not
        // restarted every call.
        if (miner == null || ticks % 10 != 1) {
            return;
        }
        Vec3 away = mob.m_20182_().m_82546_(miner.mob.m_20182_());
        // When the two positions nearly coincide there is no usable direction, so a random
        // horizontal one is chosen before normalising.
        if (away.m_82556_() < 0.01D) {
            away = new Vec3(mob.m_217043_().m_188500_() - 0.5D, 0.0D, mob.m_217043_().m_188500_() - 0.5D);
        }
        // The destination is 5 blocks from the zombie along the away direction. For example, with
        // the miner 2 blocks west, it targets 5 blocks east, which is 7 from the miner.
        Vec3 dest = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(KEEP + 1.0D));
        mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, 1.0D);
    }
}
