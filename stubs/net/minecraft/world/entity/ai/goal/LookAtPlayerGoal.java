// Stand-in for Minecraft's LookAtPlayerGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then looks at its target or the nearest entity of a class within a distance, for 40 to 80 ticks. */
public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float distance;
    @Nullable private LivingEntity lookAt;
    private int time;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.type = lookAtType;
        this.distance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = mob.m_5448_();
        double best = distance * distance;
        if (lookAt == null) for (LivingEntity e : mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(distance, 3.0, distance), e -> e != mob)) {
            if (mob.m_20280_(e) < best) {
                best = mob.m_20280_(e);
                lookAt = e;
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() { return lookAt.m_6084_() && mob.m_20280_(lookAt) <= distance * distance && time > 0; }

    @Override public void m_8056_() { time = 40 + mob.m_217043_().m_188503_(40); }

    @Override public void m_8041_() { lookAt = null; }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24950_(lookAt.m_20185_(), lookAt.m_20188_(), lookAt.m_20189_(), 10.0F, 40.0F);
        time--;
    }
}
