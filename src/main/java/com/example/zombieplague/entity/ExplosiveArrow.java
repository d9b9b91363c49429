/*
 * An arrow that explodes where it hits instead of doing the usual arrow hit. Particles are spawned
 * only on the client, and the explosion happens only on the server.
 */
package com.example.zombieplague.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** Arrow that trails particles in flight and explodes on any impact. */
public class ExplosiveArrow extends Arrow {

    public ExplosiveArrow(EntityType<? extends ExplosiveArrow> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles spawn only when f_46443_ is set and f_36703_ is not.
        if (m_9236_().f_46443_ && !f_36703_) {
            m_9236_().m_7106_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
            m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }
    }

    private void boom() {
        // The m_213877_ check stops a second explosion if both hit handlers fire before the arrow
        // is gone.
        if (!m_9236_().f_46443_ && !m_213877_()) {
            // Power 2.5 with ExplosionInteraction.MOB, with the arrow as the source.
            m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 2.5f, Level.ExplosionInteraction.MOB);
            m_146870_();
        }
    }

    /**
     * Neither override calls super, so Arrow's own entity and block hit handling never runs.
     */
    @Override protected void m_5790_(EntityHitResult result) { boom(); }
    @Override protected void m_8060_(BlockHitResult result) { boom(); }
}
