// Stand-in for Minecraft's ThrowableItemProjectile, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thrown item: flies with gravity 0.03 and drag; a hit does nothing more by itself. */
public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    /** Thrown by owner, from its eyes. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
        this(type, level);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        m_5602_(owner);
    }

    protected abstract Item m_7881_(); // getDefaultItem

    @Override
    protected void tickBody() {
        super.tickBody();
        if (m_213877_()) return;
        hitAlongMotion();
        flyHost();
        Vec3 v = m_20184_().scale(isInWaterHost() ? 0.8 : 0.99);
        m_20334_(v.x, v.y - (m_20068_() ? 0 : 0.03), v.z);
    }
}
