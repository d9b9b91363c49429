/*
 * A small fireball that curves toward a stored target on the server and removes itself after a
 * fixed age.
 */
package com.example.zombieplague.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Small fireball that steers toward its target's eyes each tick and burns out after LIFE ticks. */
public class HomingFireball extends SmallFireball {
    private static final int LIFE = 100;
    /**
     * An entity id, not a reference; -1 means no target, so the fireball flies without steering.
     */
    private int targetId = -1;

    public HomingFireball(EntityType<? extends HomingFireball> type, Level level) {
        super(type, level);
    }

    public void setHomingTarget(LivingEntity target) {
        // Only the id is kept, so the target is looked up again each tick in this fireball's
        // level.
        this.targetId = target.m_19879_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Steering and the age limit run only on the server, after the normal tick.
        if (m_9236_().f_46443_ || m_213877_()) return;
        // The fireball is removed on the first tick f_19797_ goes past LIFE, that is at 101.
        if (f_19797_ > LIFE) { m_146870_(); return; }

        Entity target = targetId >= 0 ? m_9236_().m_6815_(targetId) : null;
        // A target that is missing, not a LivingEntity, or failing m_6084_ leaves the motion as
        // the normal tick set it.
        if (target instanceof LivingEntity living && living.m_6084_()) {
            Vec3 toTarget = living.m_146892_().m_82492_(0, 0.3, 0).m_82546_(m_20182_());
            if (toTarget.m_82556_() > 1.0e-4) {
                Vec3 dir = toTarget.m_82541_();
                // Each tick keeps 0.88 of the old motion and adds 0.09 along the aim, so motion
                // held on the aim settles at 0.09 / 0.12 = 0.75 per tick.
                m_20256_(m_20184_().m_82490_(0.88).m_82549_(dir.m_82490_(0.09)));
                // Point the acceleration along the new heading as well.
                f_36813_ = dir.f_82479_ * 0.02;
                f_36814_ = dir.f_82480_ * 0.02;
                f_36815_ = dir.f_82481_ * 0.02;
                f_19812_ = true;
            }
        }
    }
}
