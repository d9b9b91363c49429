/*
 * Fires one homing fireball from a wither skeleton at its current target, allowed only once a
 * cooldown has run out and the target is 3 to 40 blocks away and visible. The start check counts
 * the cooldown down, the start step spawns and aims the projectile and resets the cooldown, and
 * the continue check always returns false, so each activation ends after that one shot.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.HomingFireball;
import com.example.zombieplague.registry.ModEntities;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.WitherSkeleton;

/** Shoots a homing fireball at the target. */
public class WitherFireballGoal extends Goal {

    private static final int COOLDOWN = 60;
    private final WitherSkeleton wither;
    private int cooldown = 40;

    public WitherFireballGoal(WitherSkeleton wither) {
        this.wither = wither;
    }

    @Override
    public boolean m_8036_() {
        // Counts down by 2 per check and returns before reading the target, so the first shot
        // waits 20 calls from 40 and each later one 30 calls from 60.
        if (cooldown > 0) { cooldown -= 2; return false; }
        LivingEntity t = wither.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        double d = wither.m_20270_(t);
        return d >= 3 && d <= 40 && wither.m_21574_().m_148306_(t);
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity t = wither.m_5448_();
        if (t == null) return;
        HomingFireball f = new HomingFireball(ModEntities.HOMING_FIREBALL.get(), wither.m_9236_());
        f.m_5602_(wither);
        f.m_6034_(wither.m_20185_(), wither.m_20188_() - 0.2, wither.m_20189_());
        double dx = t.m_20185_() - wither.m_20185_();
        double dy = t.m_20188_() - 0.3 - f.m_20186_();
        double dz = t.m_20189_() - wither.m_20189_();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Normalises the offset and scales it to speed 0.6, e.g. an offset of (3, 0, 4) has length
        // 5 and gives velocity (0.36, 0, 0.48).
        f.m_20334_(dx / len * 0.6, dy / len * 0.6, dz / len * 0.6);
        f.setHomingTarget(t);
        wither.m_9236_().m_7967_(f);
        wither.m_6674_(InteractionHand.MAIN_HAND);
        wither.m_5496_(SoundEvents.f_11705_, 1.0F, 0.6F);
        cooldown = COOLDOWN;
    }
}
