// Stand-in for Minecraft's MeleeAttackGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Chases the target with the navigation and hits it when in reach, once per 20 ticks. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followUnseen;
    private int repath, cooldown, lastCheck = -20;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followUnseen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean valid(LivingEntity t) {
        return t != null && t.m_6084_() && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override
    public boolean m_8036_() {
        if (mob.f_19797_ - lastCheck < 20) return false; // looks for a way at most once a second
        lastCheck = mob.f_19797_;
        LivingEntity t = mob.m_5448_();
        // Minecraft also starts this goal without a path when the target is already in attack
        // reach; this stub needs a path.
        return valid(t) && mob.m_21573_().m_6570_(t, 0) != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return valid(t) && (followUnseen || !mob.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        mob.m_21561_(true);
        repath = 0;
        cooldown = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        // Minecraft repaths only when followUnseen is set or the target is in sight; this stub
        // repaths on its timer either way.
        if (--repath <= 0) {
            repath = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(t, speed);
        }
        if (cooldown > 0) cooldown--;
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + t.m_20205_();
        if (cooldown <= 0 && mob.m_20280_(t) <= reach) {
            cooldown = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }
}
