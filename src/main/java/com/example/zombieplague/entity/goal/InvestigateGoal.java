/*
 * Paths the zombie toward brain.getInvestigate() while it has no target and m_20159_ is false. A
 * squared distance under 4 (2 blocks) calls clearInvestigate, and since m_8045_ repeats m_8036_,
 * this ends the goal, as does gaining a target.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Investigation: a marked noise pulls an idle zombie toward it until it arrives or finds
 * something to chase.
 */
public class InvestigateGoal extends Goal {

    private final PlagueZombie brain;
    private final Zombie mob;
    private int repath;

    public InvestigateGoal(PlagueZombie brain) {
        this.brain = brain;
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override public boolean m_8036_() { return mob.m_5448_() == null && !mob.m_20159_() && brain.getInvestigate() != null; }
    @Override public boolean m_8045_() { return m_8036_(); }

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
        BlockPos p = brain.getInvestigate();
        if (p == null) {
            return;
        }
        if (mob.m_20183_().m_123331_(p) < 4.0D) {
            brain.clearInvestigate(); // arrived
            return;
        }
        // repath starts at 0, so the first call paths immediately. After that it repaths every 30
        // calls toward the block centre.
        if (--repath <= 0) {
            repath = 30;
            mob.m_21573_().m_26519_(p.m_123341_() + 0.5D, p.m_123342_(), p.m_123343_() + 0.5D, 1.0D);
        }
    }
}
