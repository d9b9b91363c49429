package com.example.zombieplague.entity.goal;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;

/**
 * Boss maneuver: the evoker levitates for a while, then switches to Slow Falling to come back
 * down, after which a cooldown runs before it can hover again.
 */
public class EvokerHoverGoal extends Goal {

    private static final int HOVER = 60;
    private static final int LAND = 50;
    private static final int COOLDOWN = 200;

    private final Evoker evoker;
    /**
     * Starts at HOVER, so the first hover is possible after a short delay rather than the full
     * COOLDOWN.
     */
    private int cooldown = HOVER;
    private int phase;

    public EvokerHoverGoal(Evoker evoker) {
        this.evoker = evoker;
    }

    // Counters step by 2 because an idle goal is only polled every other tick.
    @Override
    public boolean m_8036_() {
        if (phase > 0) {
            phase -= 2;
            // phase falls from HOVER + LAND = 110 in steps of 2 and is checked against LAND = 50
            // for equality. Both must stay even, or the switch to 90 ticks of Slow Falling is
            // skipped.
            if (phase == LAND) {
                evoker.m_21195_(MobEffects.f_19620_);
                evoker.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 90, 0, false, false));
            }
            // Only once the landing phase has run out does the 200-tick cooldown start.
            if (phase <= 0) {
                phase = 0;
                cooldown = COOLDOWN;
            }
            return false;
        }
        if (cooldown > 0) {
            cooldown -= 2;
            return false;
        }
        LivingEntity t = evoker.m_5448_();
        return t != null && t.m_6084_() && evoker.m_20096_() && evoker.m_20270_(t) < 24.0;
    }

    /**
     * The goal never continues past its start, so all timing after that runs in the polling check
     * above.
     */
    @Override
    public boolean m_8045_() { return false; }

    @Override
    public void m_8056_() {
        evoker.m_7292_(new MobEffectInstance(MobEffects.f_19620_, HOVER, 1, false, false));
        evoker.m_5496_(SoundEvents.f_11869_, 1.5F, 0.6F);
        phase = HOVER + LAND;
    }
}
