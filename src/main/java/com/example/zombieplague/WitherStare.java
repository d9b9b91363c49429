/*
 * Each tick for a player either looks for a wither skeleton to lock onto or, if a lock exists,
 * keeps it going. staring decides when a lock starts, facing decides whether it holds, and release
 * ends it. LOCKS is static state shared by all players and keyed by player UUID, so an entry stays
 * until release removes it.
 */
package com.example.zombieplague;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.phys.Vec3;

/** A player who stares straight at a wither skeleton gets locked: lifted above where the lock began,
 *  pulled toward the skeleton and drained of air. Facing away from it breaks the lock. */
public final class WitherStare {
    private WitherStare() {}

    /**
     * baseY is taken once, when the lock starts, so the lift target stays fixed however high the
     * player rises.
     */
    private record Lock(UUID wither, double baseY) {}

    private static final Map<UUID, Lock> LOCKS = new HashMap<>();
    private static final double RANGE = 24;
    private static final double LIFT = 2.5, PULL = 0.06;

    private static boolean staring(ServerPlayer p, WitherSkeleton w) {
        Vec3 look = p.m_20252_(1.0F).m_82541_();
        Vec3 to = new Vec3(w.m_20185_() - p.m_20185_(), w.m_20188_() - p.m_20188_(), w.m_20189_() - p.m_20189_());
        double d = to.m_82553_();
        // The threshold tightens with distance: at d = 0.5 the m_82526_ result must exceed 0.96,
        // at d = 10 it must exceed 0.998, and at d = 24 about 0.99917; d below 0.5 is rejected,
        // which keeps 0.02 / d bounded.
        return d <= RANGE && d >= 0.5 && look.m_82526_(to.m_82541_()) > 1 - 0.02 / d && p.m_142582_(w);
    }

    /** Facing check on the horizontal plane only. */
    private static boolean facing(ServerPlayer p, Entity w) {
        Vec3 look = p.m_20252_(1.0F).m_82542_(1, 0, 1);
        Vec3 to = w.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
        // Near-zero vectors count as facing, so a player directly above or below the skeleton
        // never breaks the lock this way.
        return look.m_82556_() < 1e-4 || to.m_82556_() < 1e-4 || look.m_82541_().m_82526_(to.m_82541_()) > 0;
    }

    public static void tick(ServerPlayer p) {
        Lock lock = LOCKS.get(p.m_20148_());
        if (lock == null) {
            // Scanning runs only when f_19797_ is a multiple of 4, and the first skeleton in the
            // list that passes staring wins.
            if (p.f_19797_ % 4 != 0 || !PlagueZombie.validPrey(p)) return;
            for (var w : p.m_9236_().m_45976_(WitherSkeleton.class, p.m_20191_().m_82400_(RANGE))) {
                if (!w.m_6084_() || !staring(p, w)) continue;
                LOCKS.put(p.m_20148_(), new Lock(w.m_20148_(), p.m_20186_()));
                p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12554_,
                        SoundSource.HOSTILE, 0.8f, 0.5f);
                w.m_6710_(p);
                return;
            }
            return;
        }

        // The cast assumes tick is only called for players in a ServerLevel.
        Entity w = ((ServerLevel) p.m_9236_()).m_8791_(lock.wither());
        if (!(w instanceof WitherSkeleton ws) || !ws.m_6084_() || !facing(p, w)
                || !PlagueZombie.validPrey(p) || p.m_20270_(w) > 32.0) { release(p); return; }

        ws.m_21563_().m_24960_(p, 30.0F, 30.0F);
        Vec3 to = ws.m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1);
        double d = to.m_82553_();
        Vec3 pull = d > 2 ? to.m_82490_(PULL / d) : Vec3.f_82478_;
        // Ease toward the lift height, clamped, with a constant upward bias on top.
        double target = lock.baseY() + LIFT;
        // Worked: 2.5 below target gives 0.375, clamped to 0.2, plus 0.08 = 0.28; at target vy is
        // 0.08; 1 above gives -0.15 + 0.08 = -0.07.
        double vy = Math.max(-0.2, Math.min(0.2, (target - p.m_20186_()) * 0.15)) + 0.08;
        p.m_20334_(pull.f_82479_, vy, pull.f_82481_);
        p.f_19864_ = true; p.f_19789_ = 0;

        // Drain air while held; once it runs out, drowning damage every second.
        p.m_20301_(Math.max(-20, p.m_20146_() - 8));
        // Air falls by 8 each tick and is floored at -20; from then on, every tick where f_19797_
        // is a multiple of 20 deals 2 damage and shows the message.
        if (p.m_20146_() <= 0 && p.f_19797_ % 20 == 0) {
            p.m_6469_(p.m_269291_().m_269063_(), 2);
            p.m_5661_(Component.m_237113_("TURN YOUR BACK ON IT TO BREAK FREE!")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
        }
    }

    public static void release(ServerPlayer p) {
        // Players without a lock return here, so the 60-tick effect is given once per lock.
        if (LOCKS.remove(p.m_20148_()) == null) return;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 0, false, false));
    }
}
