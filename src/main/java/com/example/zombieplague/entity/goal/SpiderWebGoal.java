/*
 * Has a spider shoot a WebShot at a target it can see 3 to 16 blocks away, with a random cooldown
 * between shots. The continue check always returns false, so each activation fires once from the
 * start method.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.WebShot;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Spider;

/** Shoots a web at a visible target 3 to 16 blocks away, on a cooldown. */
public class SpiderWebGoal extends Goal {
    private final Spider spider;
    /**
     * Drops by 2 per start check, so the first shot waits 30 checks.
     */
    private int cooldown = 60;

    public SpiderWebGoal(Spider spider) {
        this.spider = spider;
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0) {
            cooldown -= 2;
            return false;
        }
        LivingEntity target = spider.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        double dist = spider.m_20270_(target);
        return dist >= 3 && dist <= 16 && spider.m_21574_().m_148306_(target);
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = spider.m_5448_();
        if (target == null) return;
        var web = new WebShot(spider.m_9236_(), spider);
        double dx = target.m_20185_() - spider.m_20185_(), dz = target.m_20189_() - spider.m_20189_();
        double dy = target.m_20227_(0.3) - web.m_20186_();
        // Aims above the target by a tenth of the horizontal distance to allow for the shot's
        // drop: 10 blocks away adds 1.0 to the vertical aim.
        web.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.1, dz, 1.4f, 1.5f);
        spider.m_9236_().m_7967_(web);
        spider.m_5496_(SoundEvents.f_12432_, 1f, 0.6f);
        // Next cooldown is 120 to 200, which is 60 to 100 start checks.
        cooldown = 120 + spider.m_217043_().m_188503_(81);
    }
}
