package com.example.zombieplague.entity;

import com.example.zombieplague.registry.ModEntities;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A hook projectile. While in flight it draws a grey particle line from the
 * thrower to the hook; it expires after 40 ticks. A living entity it hits
 * (other than the thrower and plague zombies) is yanked toward the thrower.
 */
public class ZombieHook extends ThrowableItemProjectile {

    private static final DustParticleOptions LINE =
            new DustParticleOptions(new Vector3f(0.85f, 0.85f, 0.85f), 0.5f);

    public ZombieHook(EntityType<? extends ZombieHook> type, Level level) {
        super(type, level);
    }

    public ZombieHook(Level level, LivingEntity owner) {
        super(ModEntities.HOOK.get(), owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42109_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // This runs after super, so a hit on this tick has already been handled.
        if (f_19797_ > 40) { // ~2 s flight, miss or hit
            m_146870_();
            return;
        }
        Entity thrower = m_19749_();
        if (thrower != null) { // chain line from the thrower to the hook, every tick of the flight
            // The line starts at three quarters of the thrower's height.
            Vec3 from = thrower.m_20182_().m_82520_(0, thrower.m_20206_() * 0.75, 0);
            Vec3 to = m_20182_();
            // i = 1..7 places 7 points at eighths of the way. Both ends are skipped, so no
            // particles sit on the thrower or on the hook.
            for (int i = 1; i < 8; i++) {
                Vec3 p = from.m_165921_(to, i / 8.0);
                sl.m_8767_(LINE, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        Entity thrower = m_19749_();
        // Nothing happens for non-living hits, for the thrower itself, or when no thrower is
        // known.
        if (!(hit.m_82443_() instanceof LivingEntity target) || target == thrower || thrower == null) return;
        if (PlagueZombie.is(target)) return;
        // Yank the target toward the thrower; the pull grows with distance, capped at 2.2
        Vec3 dir = thrower.m_20182_().m_82546_(target.m_20182_());
        double dist = dir.m_82553_();
        // At distance 10 the pull is 0.6 + 0.9 = 1.5. It reaches the 2.2 cap from about 17.8. The
        // lift at 10 is 0.35 + 0.2 = 0.55 and tops out at 0.7 from 17.5.
        Vec3 pull = dir.m_82541_().m_82490_(Math.min(2.2, 0.6 + dist * 0.09))
                .m_82520_(0, 0.35 + Math.min(0.35, dist * 0.02), 0); // a short upward lift
        target.m_20256_(pull);
        target.f_19864_ = true; // send the new velocity to clients
        target.f_19812_ = true;
        m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11939_, SoundSource.HOSTILE, 1.0f, 0.7f);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Any hit removes the hook on the server, so it yanks at most once.
        if (!m_9236_().f_46443_) m_146870_();
    }
}
