// Stand-in for Minecraft's RangedBowAttackGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;

/**
 * A bow holder closes in to within radius of its target, then stands and shoots it every interval
 * ticks while it has seen the target for a second.
 */
public class RangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speed;
    private final int interval;
    private final float radiusSqr;
    private int seeTime, cooldown;

    public RangedBowAttackGoal(T mob, double speed, int interval, float radius) {
        this.mob = mob;
        this.speed = speed;
        this.interval = interval;
        this.radiusSqr = radius * radius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && mob.m_21205_().m_41720_() instanceof BowItem;
    }

    @Override
    public void m_8056_() {
        mob.m_21561_(true);
        cooldown = interval;
        seeTime = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        boolean sees = mob.m_21574_().m_148306_(t);
        seeTime = sees ? seeTime + 1 : 0;
        double d = mob.m_20280_(t);
        if (d <= radiusSqr && seeTime >= 20) mob.m_21573_().m_26573_();
        else if (mob.m_21573_().m_26571_() || mob.f_19797_ % 10 == 0) mob.m_21573_().m_5624_(t, speed);
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        if (--cooldown <= 0 && sees && d <= radiusSqr) {
            cooldown = interval;
            mob.m_6504_(t, 1.0F);
        }
    }
}
