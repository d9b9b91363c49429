// Stand-in for Minecraft's NearestAttackableTargetGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Targets the nearest living entity of a class within the mob's FOLLOW_RANGE (seen, when mustSee);
 * drops it when it dies, goes out of range or stays unseen for 60 ticks.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    private final boolean mustSee;
    @Nullable private final Predicate<LivingEntity> filter;
    @Nullable protected LivingEntity target;
    private int unseen;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, mustSee, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, @Nullable Predicate<LivingEntity> filter) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.filter = filter;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() {
        AttributeInstance a = mob.m_21051_(Attributes.f_22277_);
        return a == null ? 16.0 : a.getValue();
    }

    private boolean attackable(LivingEntity e) {
        return e != mob && e.m_6084_() && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()))
                && mob.m_20280_(e) <= range() * range();
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(5) != 0) return false;
        double r = range(), best = Double.MAX_VALUE;
        target = null;
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(r, 4.0, r), this::attackable)) {
            // Unlike Minecraft, the search ignores invisibility and sneaking, which shrink the
            // range there, and skips no teammates.
            if ((filter == null || filter.test(e)) && (!mustSee || mob.m_21574_().m_148306_(e)) && mob.m_20280_(e) < best) {
                best = mob.m_20280_(e);
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        unseen = 0;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        // Minecraft also drops a target on the mob's own team; this stub does not.
        if (t == null || !attackable(t)) return false;
        if (mustSee) unseen = mob.m_21574_().m_148306_(t) ? 0 : unseen + 1;
        return unseen <= 60;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        target = null;
    }
}
