// Stand-in for Minecraft's PatrolGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.PatrollingMonster;

/**
 * Plain-named patrol: a patrolling monster without a target walks toward its patrol target, 10 blocks
 * a leg; a leader that arrives picks the next patrol target and hands it to patrollers within 16 blocks.
 */
public class PatrolGoal extends Goal {
    private final PatrollingMonster mob;
    private final double speed;

    public PatrolGoal(PatrollingMonster mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { return mob.m_33065_() != null && mob.m_5448_() == null && !mob.m_20159_(); }

    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        if (!mob.m_21573_().m_26571_()) return;
        BlockPos t = mob.m_33065_();
        double dx = t.m_123341_() + 0.5 - mob.m_20185_(), dz = t.m_123343_() + 0.5 - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (h >= 10.0) {
            mob.m_21573_().m_26519_(mob.m_20185_() + dx / h * 10.0, mob.m_20186_(), mob.m_20189_() + dz / h * 10.0, speed);
        } else if (mob.isPatrolLeader()) {
            mob.m_33068_();
            BlockPos next = mob.m_33065_();
            for (PatrollingMonster m : mob.m_9236_().m_6443_(PatrollingMonster.class, mob.m_20191_().m_82400_(16.0),
                    m -> m != mob && m.m_33065_() != null)) m.m_33070_(next);
        }
    }
}
