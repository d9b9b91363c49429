package com.example.zombieplague.entity.goal;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.ZombieKind;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * When the target stands at least 3 blocks higher and within 12 blocks horizontally,
 * and no path reaches it, the mob stops under the target and recruits nearby plague
 * zombies into a stack. Once the top of the stack reaches the target's level, the top
 * zombie leaves the stack and is launched toward the target.
 */
public class TowerGoal extends Goal {

    /** Height gained per stacked zombie. */
    private static final double ZOMBIE_STEP = 1.0;

    private final PlagueZombie base;
    private final Zombie mob;

    private int check;
    private int recruit;
    private int lowTicks;

    public TowerGoal(PlagueZombie base) {
        this.base = base;
        this.mob = base.mob;
        // locks no goal flags
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    private boolean high(LivingEntity t) {
        double dx = t.m_20185_() - mob.m_20185_(), dz = t.m_20189_() - mob.m_20189_();
        // Compares squared horizontal distance with 144, which is 12 squared, so no square root is
        // needed.
        return t.m_20186_() - mob.m_20186_() >= 3 && dx * dx + dz * dz <= 144; // 12 block horizontal
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_() || mob.m_20159_() || !high(t)) return false;
        // Counts down on every check, so the path query below runs at most once every 10 calls;
        // stopping the goal sets it to 20, which gives a longer pause.
        if (--check > 0) return false;
        check = 10;
        Path p = mob.m_21573_().m_6570_(t, 1);
        return p == null || !p.m_77403_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (!high(t)) {
            lowTicks++;
            // Only consecutive low calls count, because a high call resets the counter; 100 in a
            // row end the goal.
            return lowTicks < 100; // keep going for a while after the target is no longer high
        }
        lowTicks = 0;
        return true;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        base.setBuilding(true);
        recruit = 0;
        lowTicks = 0;
        mob.m_5496_(SoundEvents.f_12598_, 3.0F, 0.4F);
    }

    @Override
    public void m_8041_() {
        base.setBuilding(false);
        base.dissolve();
        check = 20;      // quiet period before it considers another climb
    }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;

        double dx = t.m_20185_() - mob.m_20185_(), dz = t.m_20189_() - mob.m_20189_();
        // Compares against 1.5 squared, which is 2.25. The path is only refreshed when the counter
        // is a multiple of 10.
        if (!mob.m_20160_() && dx * dx + dz * dz > 1.5 * 1.5) {
            if (mob.f_19797_ % 10 == 0) mob.m_21573_().m_26519_(t.m_20185_(), mob.m_20186_(), t.m_20189_(), 1.0);
        } else {
            mob.m_21573_().m_26573_();
        }

        // height the enemy now reaches — the stack is built to stand on that level
        double need = t.m_20186_() - mob.m_20186_();
        // One zombie above the height difference, capped at 12. For example, a target 4.3 blocks
        // higher gives ceil(4.3) + 1 = 6.
        int wanted = Math.min(PlagueZombie.MAX_STACK, (int) Math.ceil(need / ZOMBIE_STEP) + 1);
        int have = PlagueZombie.stackSize(mob);

        // Recruit is 0 when the goal starts, so the first tick recruits at once and later rounds
        // follow every 20 ticks.
        if (--recruit <= 0 && have < wanted) {
            recruit = 20;
            // recruit nearby free zombies into the tower
            int missing = wanted - have;
            for (PlagueZombie z : PlagueZombie.around(mob.m_9236_(), mob.m_20191_().m_82400_(32))) {
                if (z == base || z.mob.m_20159_() || z.mob.m_20160_()) continue;
                if (z.towerBase != null || z.kind() == ZombieKind.TOWER) continue;
                // Checked after the filters, so only eligible zombies use up a slot.
                if (missing-- <= 0) break;
                z.towerBase = base;
                z.mob.m_6710_(t); // the recruit targets the same enemy
            }
        }

        // apex reached — launch the top zombie toward the enemy
        Entity top = PlagueZombie.topOf(mob);
        // Launches once the top's head is at least 0.2 above the target's feet.
        if (top != mob && top.m_20186_() + top.m_20206_() >= t.m_20186_() + 0.2) {
            PlagueZombie z = PlagueZombie.of(top);
            if (z != null) z.leaveTower();
            else top.m_8127_();
            Vec3 dir = t.m_20182_().m_82546_(top.m_20182_());
            double h = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
            // Horizontal speed becomes min(0.6, 0.18·h). For example, h = 2 gives 0.36 and h = 5
            // gives 0.6. Below 0.01 the launch is straight up, which avoids dividing by almost
            // zero.
            double s = h < 0.01 ? 0 : Math.min(0.6, h * 0.18) / h; // gentle arc over the edge
            top.m_20334_(dir.f_82479_ * s, 0.55, dir.f_82481_ * s);
            top.f_19812_ = true;
            if (z != null) z.mob.m_6710_(t); // and keep fighting
        }
    }
}
