/*
 * Walks the zombie toward brain.getBreach() while it has a target and m_20159_ is false. Once the
 * squared distance is at most 6.25 it calls brain.clearBreach(), and because m_8045_ repeats
 * m_8036_, that also ends the goal.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;

/**
 * While it has a target, the zombie walks to its chosen breach point; the breach is cleared once
 * it gets within 2.5 blocks.
 */
public class GoToBreachGoal extends Goal {

    private final PlagueZombie brain;
    private final Zombie mob;
    private int repath;

    public GoToBreachGoal(PlagueZombie brain) {
        this.brain = brain;
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return brain.getBreach() != null && mob.m_5448_() != null && !mob.m_20159_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        BlockPos b = brain.getBreach();
        if (b == null) {
            return;
        }
        if (mob.m_20183_().m_123331_(b) <= 6.25D) {
            brain.clearBreach();
            return;
        }
        // repath starts at 0, so the first call paths at once, then every 20 calls, aiming at the
        // breach block's centre (x + 0.5, z + 0.5).
        if (--repath <= 0) {
            repath = 20;
            mob.m_21573_().m_26519_(b.m_123341_() + 0.5D, b.m_123342_(), b.m_123343_() + 0.5D, 1.2D);
        }
    }
}
