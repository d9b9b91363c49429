// Stand-in for Minecraft's AbstractHurtingProjectile, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Flies without gravity: each tick its power is added to the motion, which then keeps 95% (80% in water). */
public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_; // xPower, yPower, zPower

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    @Override
    protected void tickBody() {
        super.tickBody();
        if (m_213877_()) return;
        hitAlongMotion();
        if (m_213877_()) return;
        flyHost();
        m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_).scale(isInWaterHost() ? 0.8 : 0.95));
    }
}
