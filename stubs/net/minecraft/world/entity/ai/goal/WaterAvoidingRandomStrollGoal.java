// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** A random stroll whose spot is never in fluid nor over it. */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { super(mob, speed); }

    @Nullable
    @Override
    protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 to = super.getPosition();
            BlockPos p = BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_);
            if (mob.m_9236_().m_6425_(p).m_76178_() && mob.m_9236_().m_6425_(p.m_7495_()).m_76178_()) return to;
        }
        return null;
    }
}
