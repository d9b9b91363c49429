// Stand-in for Minecraft's SmallFireball, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Sets what it hits on fire (5 damage), lights a fire where it lands (a mob's only with mobGriefing), then is gone. */
public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) { super(type, level); }

    @Override public boolean fireImmune() { return true; }

    @Override
    protected void m_5790_(EntityHitResult hit) { // onHitEntity
        Entity e = hit.m_82443_();
        if (e.fireImmune()) return;
        e.setSecondsOnFire(5);
        e.m_6469_(m_269291_().fireball(this, m_19749_()), 5.0F);
    }

    @Override
    protected void m_8060_(BlockHitResult hit) { // onHitBlock
        Level level = m_9236_();
        if (m_19749_() instanceof Mob && !level.m_46469_().m_46207_(GameRules.f_46132_)) return;
        BlockPos p = hit.m_82425_().m_121945_(hit.m_82434_());
        if (level.m_8055_(p).m_60795_()) level.m_46597_(p, Blocks.FIRE.m_49966_());
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit
        super.m_6532_(hit);
        if (!m_9236_().f_46443_) m_146870_();
    }
}
