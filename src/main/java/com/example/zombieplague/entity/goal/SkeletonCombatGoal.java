package com.example.zombieplague.entity.goal;

import com.example.zombieplague.PlagueEvents;
import com.example.zombieplague.entity.SkeletonKind;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Melee with a sword when close, bow at range. Weapon swaps are queued
 * through PlagueEvents; the bow held before switching to the sword is kept
 * and handed back when the skeleton returns to range.
 */
public class SkeletonCombatGoal extends Goal {

    /** Melee inside 3.5 blocks, ranged outside 6 — hysteresis stops jitter. */
    private static final double MELEE_IN = 3.5;
    /**
     * Example: at 5 blocks the skeleton keeps whichever mode it was already in.
     */
    private static final double MELEE_OUT = 6;
    private static final int SHOOT_EVERY = 12; // ticks between plain bow shots
    private final AbstractSkeleton skel;
    /**
     * Empty until a bow is swapped out for the sword. useBow queues it back.
     */
    private ItemStack bow = ItemStack.f_41583_;
    private boolean melee;
    private int shoot, swing, repath, seeTime;

    public SkeletonCombatGoal(AbstractSkeleton skel) {
        this.skel = skel;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return skel.m_5448_() != null && skel.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        skel.m_21561_(true);
        shoot = 10; // the first volley shouldn't wait a full beat
    }

    @Override
    public void m_8041_() {
        skel.m_21561_(false);
        skel.m_21573_().m_26573_();
        if (melee) useBow(); // hand the bow back
        melee = false;
    }

    private void useSword() {
        var hand = skel.m_21205_();
        if (hand.m_150930_(Items.f_42383_)) return; // already holding the sword
        // Won't queue while a swap is pending, so repeated ticks don't stack swaps.
        if (PlagueEvents.weaponQueued(skel)) return;
        // The bow in hand is kept before the sword is queued.
        if (hand.m_41720_() instanceof BowItem) bow = hand.m_41777_();
        PlagueEvents.queueWeapon(skel,
                new ItemStack(Items.f_42383_), 0f);
    }

    private void useBow() {
        var hand = skel.m_21205_();
        if (hand.m_41720_() instanceof BowItem) return;
        if (PlagueEvents.weaponQueued(skel)) return;
        // a fresh bow when none was kept
        PlagueEvents.queueWeapon(skel,
                bow.m_41619_() ? new ItemStack(Items.f_42411_) : bow,
                0.085f);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = skel.m_5448_();
        if (target == null) return;
        double dist = skel.m_20270_(target);
        boolean sees = skel.m_21574_().m_148306_(target);
        seeTime = sees ? seeTime + 1 : 0;
        skel.m_21563_().m_24960_(target, 30, 30);

        // Entering melee needs under 3.5 blocks. Leaving it needs 6 or more.
        melee = melee ? dist < MELEE_OUT : dist < MELEE_IN;
        if (melee) {
            useSword();
            // Re-paths every 10 ticks in melee and every 20 at range.
            if (--repath <= 0) {
                repath = 10;
                skel.m_21573_().m_5624_(target, 1.25);
            }
            if (swing > 0) swing--;
            // (2 × width)² + target width, compared with squared distance. With 0.6 widths: 1.44 +
            // 0.6 + 1.5 = 3.54, about 1.88 blocks.
            double reach = skel.m_20205_() * 2 * skel.m_20205_() * 2 + target.m_20205_();
            if (swing <= 0 && skel.m_20280_(target) <= reach + 1.5) {
                // 20 ticks between melee hits.
                swing = 20;
                skel.m_6674_(InteractionHand.MAIN_HAND);
                skel.m_7327_(target);
            }
            return;
        }

        useBow();
        if (sees && dist <= 18) {
            skel.m_21573_().m_26573_();
        } else if (--repath <= 0) {
            repath = 20;
            skel.m_21573_().m_5624_(target, 1.0);
        }
        // the plain shot is skipped when the skeleton's kind handled its ranged attack
        boolean handled = SkeletonKind.rangedTick(skel, target, sees && seeTime > 5);
        // shoot only counts down when the kind didn't shoot. The target must be seen for 6 ticks
        // in a row.
        if (!handled && --shoot <= 0 && sees && seeTime > 5) {
            shoot = SHOOT_EVERY;
            skel.m_6504_(target, 1.0f);
        }
    }
}
