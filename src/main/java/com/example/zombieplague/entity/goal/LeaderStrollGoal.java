package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

/**
 * Idle wandering for zombies without a target, a noise to investigate or a mount.
 */
public class LeaderStrollGoal extends WaterAvoidingRandomStrollGoal {

    private final PlagueZombie brain;

    public LeaderStrollGoal(PlagueZombie brain) {
        super(brain.mob, 0.8D);
        this.brain = brain;
    }

    @Override
    public boolean m_8036_() {
        // Same exclusions as HerdGoal and InvestigateGoal, so strolling never competes with a
        // chase, an investigation or riding.
        if (brain.mob.m_5448_() != null || brain.getInvestigate() != null || brain.mob.m_20159_()) {
            return false;
        }
        // Leaders set off on a stroll far more often than followers.
        m_25746_(brain.isLeader() ? 120 : 600);
        return super.m_8036_();
    }
}
