// Stand-in for Minecraft's RangedAttackMob, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;

public interface RangedAttackMob {
    void m_6504_(LivingEntity target, float power); // performRangedAttack

    /** Shoots an arrow from the shooter's eyes at the target, aimed a little high for the drop. */
    static void shootArrowHost(LivingEntity shooter, LivingEntity target) {
        Arrow a = new Arrow(shooter.m_9236_(), shooter);
        double dx = target.m_20185_() - shooter.m_20185_(), dz = target.m_20189_() - shooter.m_20189_();
        double dy = target.m_20227_(1.0 / 3.0) - a.m_20186_();
        a.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 14 - shooter.m_9236_().m_46791_().ordinal() * 4);
        shooter.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (shooter.m_217043_().m_188501_() * 0.4F + 0.8F));
        shooter.m_9236_().m_7967_(a);
    }
}
