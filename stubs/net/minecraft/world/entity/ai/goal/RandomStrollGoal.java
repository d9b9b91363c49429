// Stand-in for Minecraft's RandomStrollGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Now and then (about once per interval ticks) walks to a random spot within 10 blocks. */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speed;
    protected int interval = 120;
    @Nullable private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    public void m_25746_(int interval) { this.interval = interval; } // setInterval

    @Override
    public boolean m_8036_() {
        // polled every other tick, so one chance in interval / 2
        if (mob.m_20160_() || mob.m_217043_().m_188503_(Math.max(1, (interval + 1) / 2)) != 0) return false;
        wanted = getPosition();
        return wanted != null;
    }

    @Override
    public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_() && !mob.m_20160_(); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Nullable
    protected Vec3 getPosition() {
        var r = mob.m_217043_();
        return new Vec3(mob.m_20185_() + r.m_188503_(21) - 10, mob.m_20186_(), mob.m_20189_() + r.m_188503_(21) - 10);
    }
}
