// Stand-in for Minecraft's FloatGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

/** Swims up while the mob is deeper than 0.4 in a fluid. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
        mob.m_21573_().m_7008_(true);
    }

    @Override
    public boolean m_8036_() {
        BlockPos p = BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_() + 0.4, mob.m_20189_());
        return !mob.m_9236_().m_6425_(p).m_76178_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8037_() { if (mob.m_217043_().m_188501_() < 0.8F) mob.m_21569_().m_24901_(); }
}
