package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Keeps the horde together: an idle zombie that strays more than 7 blocks from its leader walks
 * back until it is within 3.5 blocks again.
 */
public class HerdGoal extends Goal {

    private final PlagueZombie brain;
    private final Zombie mob;
    @Nullable private PlagueZombie leader;
    private int repath;

    public HerdGoal(PlagueZombie brain) {
        this.brain = brain;
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Not while chasing, investigating a noise or riding.
        if (mob.m_5448_() != null || brain.getInvestigate() != null || mob.m_20159_()) {
            return false;
        }
        leader = brain.getLeader();
        // Starts beyond 7 blocks (49 squared) and continues until within 3.5 (12.25 squared). The
        // gap stops the goal from toggling at a single edge.
        return leader != null && mob.m_20280_(leader.mob) > 49.0D;
    }

    @Override
    public boolean m_8045_() {
        // Unlike the start check, a noise to investigate or riding does not stop it. Only a
        // target, a dead leader or arriving does.
        return mob.m_5448_() == null && leader != null && leader.mob.m_6084_() && mob.m_20280_(leader.mob) > 12.25D;
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        leader = null;
    }

    @Override
    public void m_8037_() {
        if (leader != null && --repath <= 0) {
            repath = 20;
            mob.m_21573_().m_5624_(leader.mob, 1.0D);
        }
    }
}
