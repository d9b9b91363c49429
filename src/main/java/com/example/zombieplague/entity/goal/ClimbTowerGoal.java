/*
 * Drives a climber toward a PlagueZombie that is building a tower, and makes it climb onto the
 * stack once it stands beside the base. called() is the shared gate for m_8036_ and m_8045_. It
 * clears brain.towerBase when that base fails m_6084_, has stopped building or is the brain
 * itself, so a stale link is dropped as a side effect of those checks. Each m_8037_ call
 * increments ticks. At 400, m_8045_ fails and m_8041_ clears towerBase, so the climber gives up on
 * that base.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;

/**
 * The climber side of a tower. When a tower is being built nearby, climbers head for its base and
 * climb onto the top of the stack while it is still below 12 tall.
 */
public class ClimbTowerGoal extends Goal {

    private final PlagueZombie brain;
    private final Zombie mob;
    private int repath;
    private int ticks;

    public ClimbTowerGoal(PlagueZombie brain) {
        this.brain = brain;
        this.mob = brain.mob;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    private boolean called() {
        PlagueZombie base = brain.towerBase;
        if (base == null) {
            return false;
        }
        if (!base.mob.m_6084_() || !base.isBuilding() || base == brain) {
            brain.towerBase = null;
            return false;
        }
        return true;
    }

    @Override public boolean m_8036_() { return !mob.m_20159_() && called(); }
    @Override public boolean m_8045_() { return m_8036_() && ticks < 400; }

    @Override
    public void m_8056_() {
        repath = 0;
        ticks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        if (ticks >= 400) {
            brain.towerBase = null;
        }
    }

    @Override
    public void m_8037_() {
        ticks++;
        PlagueZombie base = brain.towerBase;
        if (base == null) {
            return;
        }
        double dx = base.mob.m_20185_() - mob.m_20185_();
        double dz = base.mob.m_20189_() - mob.m_20189_();
        // The climber counts as beside the base when its horizontal squared distance is under 2.56
        // (1.6 blocks) and it is less than 2 blocks above or below.
        if (dx * dx + dz * dz < 1.6 * 1.6 && Math.abs(base.mob.m_20186_() - mob.m_20186_()) < 2.0D) {
            Entity top = PlagueZombie.topOf(base.mob);
            // At MAX_STACK the climber stays where it is and does not repath. It keeps returning
            // here until m_8045_ ends the goal.
            if (PlagueZombie.stackSize(base.mob) < PlagueZombie.MAX_STACK) {
                brain.climbOnto(top);
            }
            return;
        }
        // repath is reset to 0 in m_8056_, so the first call away from the base paths at once.
        // After that it repaths every 15 calls.
        if (--repath <= 0) {
            repath = 15;
            mob.m_21573_().m_5624_(base.mob, 1.2D);
        }
    }
}
