/*
 * Makes a grounded spider jump at its target on a random cooldown. The launch is a single velocity
 * set when the goal starts, and the continue check always returns false, so each activation is
 * exactly one leap. The chance to start is checked 4 to 14 blocks out, or up to 16 blocks when the
 * target stands more than 2 blocks higher.
 */
package com.example.zombieplague.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.phys.Vec3;

/**
 * Leaps at a target 4 to 14 blocks away, or up to 16 blocks away when the
 * target is more than 2 blocks higher, on a cooldown.
 */
public class SpiderLeapGoal extends Goal {
    private final Spider spider;
    /**
     * Falls by 2 per start check, so the first 40 takes 20 checks before the first leap is
     * possible.
     */
    private int cooldown = 40;

    public SpiderLeapGoal(Spider spider) {
        this.spider = spider;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) {
            cooldown -= 2;
            return false;
        }
        LivingEntity target = spider.m_5448_();
        if (target == null || !target.m_6084_() || !spider.m_20096_()) return false;
        double dist = spider.m_20270_(target);
        double rise = target.m_20186_() - spider.m_20186_();
        return (dist >= 4 && dist <= 14) || (rise > 2 && dist <= 16);
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = spider.m_5448_();
        if (target == null) return;
        Vec3 toward = new Vec3(target.m_20185_() - spider.m_20185_(), 0, target.m_20189_() - spider.m_20189_());
        double dist = toward.m_82553_();
        // a higher target gets a steeper jump, capped
        double rise = target.m_20186_() - spider.m_20186_();
        // Example: a rise of 5 gives 0.75 + 0.6 = 1.35 upward. A rise of about 7.1 or more hits
        // the 1.6 cap.
        double up = Math.min(1.6, 0.75 + Math.max(0, rise) * 0.12);
        // Horizontal speed is 0.11 × distance, capped at 1.4. A target 10 blocks away gives 1.1,
        // and one 12.7 or more blocks away gives 1.4. Below 0.01 blocks there is no sideways push.
        Vec3 push = dist < 0.01 ? Vec3.f_82478_ : toward.m_82490_(Math.min(1.4, dist * 0.11) / dist);
        spider.m_20334_(push.f_82479_, up, push.f_82481_);
        spider.f_19812_ = true;
        // Next cooldown is 60 to 100, which at 2 per check means 30 to 50 checks.
        cooldown = 60 + spider.m_217043_().m_188503_(41);
    }
}
