package com.example.zombieplague.entity;

import com.example.zombieplague.Config;
import com.example.zombieplague.registry.ModEntities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Infected skeleton kinds. The kind is stored in the mob's persistent data and
 * changes how it shoots:
 *
 *  NORMAL   plain skeleton
 *  MINIGUN  fires bursts of arrows with a long cooldown between bursts
 *  BOMB     fires an explosive arrow whenever its cooldown is up, plain arrows in between
 *
 * Per-mob state (cooldown/burst) lives in a WeakHashMap keyed by the entity,
 * since it changes every tick.
 */
public enum SkeletonKind {
    NORMAL, MINIGUN, BOMB;

    private static final String TAG = "PlagueSkeletonKind";
    private static final int BURST = 100;
    private static final int MINIGUN_COOLDOWN = 200;
    private static final int BOMB_COOLDOWN = 200;
    private static final int NORMAL_EVERY = 12; // bomb skeleton's plain arrows

    public static SkeletonKind of(AbstractSkeleton s) {
        String kind = s.getPersistentData().m_128461_(TAG);
        // Any stored value other than exactly "MINIGUN" or "BOMB" falls back to NORMAL, so this
        // never throws on an unexpected tag.
        return kind.equals("MINIGUN") ? MINIGUN : kind.equals("BOMB") ? BOMB : NORMAL;
    }

    public static boolean assigned(AbstractSkeleton s) {
        return s.getPersistentData().m_128441_(TAG);
    }

    /** One p100 roll against the configured chances; skeletons that already have a kind are left alone. */
    public static void roll(AbstractSkeleton s, RandomSource rand) {
        if (assigned(s)) return;
        // Scaled to 100 so the configured chances read as percents. With a minigun chance of 5 and
        // a bomb chance of 10, r=3 gives MINIGUN, r=12 gives BOMB (12-5=7, 7-10<0) and r=40 stays
        // NORMAL.
        double r = rand.m_188500_() * 100.0;
        SkeletonKind k = NORMAL;
        // MINIGUN takes the first slice. If the two chances add up to more than 100, BOMB gets
        // only what is left.
        if ((r -= Config.MINIGUN_CHANCE.get()) < 0) k = MINIGUN;
        else if ((r -= Config.BOMB_SKELETON_CHANCE.get()) < 0) k = BOMB;
        apply(s, k);
    }

    public static void apply(AbstractSkeleton s, SkeletonKind k) {
        // The tag is written even for NORMAL, so assigned() becomes true and later rolls leave
        // this skeleton as it is.
        s.getPersistentData().m_128359_(TAG, k.name());
        if (k == NORMAL) return;
        // the head item marks the kind and never drops
        s.m_8061_(EquipmentSlot.HEAD, new ItemStack(k == MINIGUN ? Items.f_41855_ : Items.f_41996_));
        s.m_21409_(EquipmentSlot.HEAD, 0f);
        AttributeInstance hp = s.m_21051_(Attributes.f_22276_);
        // Max health is set before the refill below, so the mob starts at its new full value.
        if (hp != null) hp.m_22100_(k == MINIGUN ? 60.0 : 30.0);
        s.m_21153_(s.m_21233_());
        if (k == MINIGUN) {
            AttributeInstance kb = s.m_21051_(Attributes.f_22278_);
            if (kb != null) kb.m_22100_(0.5);
        }
        s.m_20340_(true); // visible label
    }

    // ---- runtime AI ----

    private static class State {
        int firing;   // minigun bursting
        /**
         * In the label the countdown is divided by 20 per second, so this 40 shows as "2s".
         */
        int cooldown = 40; // opening grace
        int normal;   // bomb skeleton's arrows-between counter
    }

    /**
     * Weak keys let an entry go once its skeleton is no longer referenced elsewhere. This state is
     * never saved, so a reloaded skeleton starts again with the grace cooldown.
     */
    private static final Map<AbstractSkeleton, State> STATES = new WeakHashMap<>();

    private static State state(AbstractSkeleton s) {
        return STATES.computeIfAbsent(s, x -> new State());
    }

    /** Per-tick cooldown and status label above the head (updated every 5th tick): "FIRING", a countdown or "Minigun ready"/"READY". */
    public static void tick(AbstractSkeleton s) {
        SkeletonKind k = of(s);
        if (k == NORMAL) return;
        State st = state(s);
        // The cooldown counts down every tick but only while no burst is running. BOMB never sets
        // firing, so its cooldown always runs.
        if (st.firing == 0 && st.cooldown > 0) st.cooldown--;
        if (s.f_19797_ % 5 != 0) return;

        if (k == MINIGUN) {
            if (st.firing > 0) {
                s.m_6593_(Component.m_237113_("FIRING")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            } else if (st.cooldown > 0) {
                // Rounds up to whole seconds: 200 shows "10s", 21 shows "2s" and 1 shows "1s", so
                // "0s" never appears.
                s.m_6593_(Component.m_237113_("\u23F3 " + ((st.cooldown + 19) / 20) + "s")
                        .m_130940_(ChatFormatting.GOLD));
            } else {
                s.m_6593_(Component.m_237113_("Minigun ready")
                        .m_130940_(ChatFormatting.RED));
            }
        } else { // BOMB
            if (st.cooldown > 0) {
                s.m_6593_(Component.m_237113_("\uD83D\uDCA3 " + ((st.cooldown + 19) / 20) + "s")
                        .m_130940_(ChatFormatting.GOLD));
            } else {
                s.m_6593_(Component.m_237113_("\uD83D\uDCA3 READY")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
            }
        }
    }

    /**
     * Replaces the ranged attack for one tick. Returns true when handled (the vanilla
     * arrow must NOT fire): MINIGUN = fire the burst (arrows via {@code m_6504_}), BOMB = an
     * explosive arrow when the cooldown is up, plain arrows in between, NORMAL = nothing.
     */
    public static boolean rangedTick(AbstractSkeleton s, LivingEntity t, boolean canSee) {
        SkeletonKind k = of(s);
        if (k == NORMAL) return false;
        State st = state(s);

        if (k == MINIGUN) {
            // The burst counts 100 down to 0 and shoots on even values. That is up to 50 arrows
            // over 100 calls, and calls without sight still use up the burst.
            if (st.firing > 0) {
                st.firing--;
                if (canSee && st.firing % 2 == 0) s.m_6504_(t, 1.0f);
                // The 200-tick cooldown starts only when the burst ends.
                if (st.firing == 0) st.cooldown = MINIGUN_COOLDOWN;
            } else if (st.cooldown <= 0 && canSee) {
                st.firing = BURST;
            }
            // Always true for MINIGUN, even when idle or blind, so the vanilla arrow never fires
            // for it.
            return true;
        }

        // BOMB: an explosive arrow whenever the cooldown is up, plain arrows in between.
        if (!canSee) return true; // no shooting through walls
        if (st.cooldown <= 0) {
            ExplosiveArrow arrow = new ExplosiveArrow(ModEntities.EXPLOSIVE_ARROW.get(), s.m_9236_());
            arrow.m_5602_(s);
            arrow.m_6034_(s.m_20185_(), s.m_20188_() - 0.1, s.m_20189_());
            double dx = t.m_20185_() - s.m_20185_();
            double dz = t.m_20189_() - s.m_20189_();
            double dy = t.m_20227_(0.33) - arrow.m_20186_();
            // aim a little higher the farther the target is, to offset gravity
            arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6f, 2f);
            s.m_9236_().m_7967_(arrow);
            s.m_5496_(SoundEvents.f_12382_, 1.0f, 0.5f); // low pitch for the bomb shot
            st.cooldown = BOMB_COOLDOWN;
            // After a bomb, the next plain arrow comes on the 12th call.
            st.normal = NORMAL_EVERY;
        } else if (--st.normal <= 0) {
            st.normal = NORMAL_EVERY;
            s.m_6504_(t, 1.0f);
        }
        return true;
    }
}
