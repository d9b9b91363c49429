// Stand-in for Minecraft's AbstractArrow, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies with gravity 0.05 and drag; a hit entity takes damage by the arrow's speed (a blow it shrugs
 * off sends the arrow bouncing back); a hit block holds the arrow (inGround), gone after a minute.
 */
public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_; // inGround
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    @Override
    protected void tickBody() {
        super.tickBody();
        if (m_213877_()) return;
        if (f_36703_) {
            if (++life >= 1200) m_146870_();
            return;
        }
        hitAlongMotion();
        if (m_213877_() || f_36703_) return;
        flyHost();
        Vec3 v = m_20184_().scale(isInWaterHost() ? 0.6 : 0.99);
        m_20334_(v.x, v.y - (m_20068_() ? 0 : 0.05), v.z);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        Entity owner = m_19749_();
        int damage = (int) Math.ceil(m_20184_().length() * 2.0);
        if (hit.m_82443_().m_6469_(m_269291_().arrow(this, owner == null ? this : owner), damage)) m_146870_();
        else {
            m_20256_(m_20184_().scale(-0.1));
            m_146922_(getYRot() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock
        Vec3 at = hit.getLocation(), back = at.m_82546_(m_20182_()).normalize().scale(0.05);
        m_6034_(at.x - back.x, at.y - back.y, at.z - back.z);
        m_20256_(Vec3.ZERO);
        f_36703_ = true;
    }
}
