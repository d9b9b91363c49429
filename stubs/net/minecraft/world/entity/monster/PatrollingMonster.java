// Stand-in for Minecraft's PatrollingMonster, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.PatrolGoal;
import net.minecraft.world.level.Level;

/** Walks toward a patrol target; a patrol leader picks the next one. */
public abstract class PatrollingMonster extends Monster {
    @Nullable private BlockPos patrolTarget;
    private boolean patrolLeader;

    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() { f_21345_.m_25352_(4, new PatrolGoal(this, 0.7)); }

    @Nullable public BlockPos m_33065_() { return patrolTarget; } // getPatrolTarget

    public void m_33070_(BlockPos target) { patrolTarget = target; } // setPatrolTarget

    /** A target up to 500 blocks away on each horizontal axis. */
    public void m_33068_() { // findPatrolTarget
        m_33070_(m_20183_().m_7918_(random.m_188503_(1000) - 500, 0, random.m_188503_(1000) - 500));
    }

    public void m_33075_(boolean leader) { patrolLeader = leader; } // setPatrolLeader
    public boolean isPatrolLeader() { return patrolLeader; }
}
