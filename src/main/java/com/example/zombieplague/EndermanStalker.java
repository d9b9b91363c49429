/*
 * Runs a per-enderman state machine kept in a WeakHashMap keyed by the entity, with modes NONE,
 * STALK and HUNT. StalkGoal moves an idle enderman to STALK when a valid player within 64 is
 * caught looking at it. While stalking it strikes from behind each time it is looked at, or gives
 * up after 200 clock units unobserved and, if it ever hit, writes the GRUDGE flag into the
 * player's persistent data. tickPlayer consumes that flag during sleep, spawns a new enderman and
 * calls hunt, which switches it to HUNT; tickHunt then keeps its target, and allowTarget admits
 * only the stored player while the mode is not NONE.
 */
package com.example.zombieplague;

import com.example.zombieplague.entity.PlagueZombie;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

/** Enderman ambush: once a player looks at an enderman, it stalks them and strikes
 *  from behind whenever they look at it again. If it isn't looked at for a while it
 *  teleports away; a player who was hit carries a grudge into their next sleep. */
public final class EndermanStalker {

    /**
     * Persistent-data key set when a stalk that landed a hit ends unobserved, and removed again in
     * tickPlayer.
     */
    public static final String GRUDGE = "PlagueEnderGrudge";

    private EndermanStalker() {}

    public enum Mode { NONE, STALK, HUNT }

    /**
     * lastLook is a reading of the level's m_46467_ clock, hitCooldown counts down once per goal
     * tick, and hit records whether any strike of the current stalk succeeded.
     */
    private static class State {
        Mode mode = Mode.NONE;
        @Nullable UUID player;
        long lastLook;
        int hitCooldown;
        boolean hit;
    }

    /**
     * Weak keys let an enderman's state be dropped once nothing else references the entity, so no
     * explicit cleanup is needed when one is removed.
     */
    private static final Map<EnderMan, State> STATES = new WeakHashMap<>();
    /**
     * Creates state on first use, whereas allowTarget and tickHunt use STATES.get, so merely
     * querying an enderman never allocates an entry.
     */
    private static State state(EnderMan e) { return STATES.computeIfAbsent(e, k -> new State()); }

    /** Only the player this enderman is stalking or hunting may be targeted. */
    public static boolean allowTarget(EnderMan e, Player p) {
        State s = STATES.get(e);
        // The UUID comparison is called on the player's value with s.player as the argument, so a
        // null stored player simply yields false.
        return s != null && s.mode != Mode.NONE && p.m_20148_().equals(s.player);
    }

    /** Switches the enderman to hunting the given player. */
    public static void hunt(EnderMan e, Player p) {
        // Overwriting the mode with HUNT makes StalkGoal's continue check fail, and its stop
        // method resets only STALK, so the hunt survives the goal ending.
        State s = state(e);
        s.mode = Mode.HUNT;
        s.player = p.m_20148_();
        e.m_21530_();
        e.m_6710_(p);
    }

    static boolean looking(Player p, EnderMan e) {
        if (ForgeHooks.shouldSuppressEnderManAnger(
                e, p, p.m_150109_().f_35975_.get(3))) return false; // carved pumpkin: you can't see me
        Vec3 view = p.m_20252_(1.0f).m_82541_();
        Vec3 to = new Vec3(e.m_20185_() - p.m_20185_(), e.m_20188_() - p.m_20188_(), e.m_20189_() - p.m_20189_());
        double d = to.m_82553_();
        // The threshold 1.0 - 0.025 / d tightens as d grows: at d = 10 it is 0.9975, at d = 2 it
        // is 0.9875, so far endermen must be looked at almost dead on.
        return view.m_82526_(to.m_82541_()) > 1.0 - 0.025 / d && p.m_142582_(e); // vanilla's "is being stared at" test
    }

    @Nullable
    private static ServerPlayer player(EnderMan e, State s) {
        if (s.player == null || !(e.m_9236_() instanceof ServerLevel sl)) return null;
        Player p = sl.m_46003_(s.player);
        // The bound of 96 is wider than the 64 required to start stalking, so a stalk begun at 60
        // survives the player moving out to 95 before it is dropped.
        return p instanceof ServerPlayer sp && PlagueZombie.validPrey(sp) && sp.m_20270_(e) < 96 ? sp : null;
    }

    public static void tickHunt(EnderMan e) {
        State s = STATES.get(e);
        if (s == null || s.mode != Mode.HUNT) return;
        ServerPlayer p = player(e, s);
        if (p == null) { s.mode = Mode.NONE; return; }
        // The target is set again only when it differs, which avoids re-targeting on every tick.
        if (e.m_5448_() != p) e.m_6710_(p);
    }

    private static boolean strikeFromBehind(EnderMan e, ServerPlayer p) {
        Vec3 back = p.m_20252_(1.0f).m_82542_(1, 0, 1);
        // If the flattened view vector is near zero in size, the fixed direction (0, 0, 1) is
        // used, so normalising never works on a degenerate vector.
        back = back.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : back.m_82541_();
        Vec3 pos = p.m_20182_().m_82546_(back.m_82490_(2));
        boolean ok = e.m_20984_(pos.f_82479_, p.m_20186_() + 1, pos.f_82481_, true);
        // The fallback spot is shifted by 0.5 and raised one block higher than the first attempt.
        if (!ok) ok = e.m_20984_(pos.f_82479_ + 0.5, p.m_20186_() + 2, pos.f_82481_ + 0.5, true);
        if (!ok) return false; // no free spot behind the player
        e.m_21563_().m_24960_(p, 180.0f, 180.0f);
        e.m_7327_(p);
        e.m_9236_().m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 1.5f, 0.8f);
        return true;
    }

    /** The stalking AI: starts when a nearby player is caught looking at the enderman. */
    public static class StalkGoal extends Goal {
        private final EnderMan e;

        public StalkGoal(EnderMan e) {
            this.e = e;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            State s = state(e);
            if (s.mode == Mode.STALK) return true;
            // HUNT also fails this check, so a hunting enderman never starts stalking, and the
            // player scan runs only when f_19797_ is a multiple of 5.
            if (s.mode != Mode.NONE || e.f_19797_ % 5 != 0) return false;
            // The first matching player in list order wins.
            for (Player p : e.m_9236_().m_6907_())
                if (PlagueZombie.validPrey(p) && p.m_20270_(e) < 64 && looking(p, e)) {
                    // hit and hitCooldown are reset so that a new stalk must again satisfy the
                    // distance test before its first strike.
                    s.mode = Mode.STALK;
                    s.player = p.m_20148_();
                    s.lastLook = e.m_9236_().m_46467_();
                    s.hit = false;
                    s.hitCooldown = 0;
                    return true;
                }
            return false;
        }

        @Override
        public boolean m_8045_() { return state(e).mode == Mode.STALK; }

        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8041_() {
            State s = state(e);
            if (s.mode == Mode.STALK) s.mode = Mode.NONE;
        }

        @Override
        public void m_8037_() {
            State s = state(e);
            ServerPlayer p = player(e, s);
            if (p == null) { s.mode = Mode.NONE; e.m_6710_(null); return; }
            long now = e.m_9236_().m_46467_();
            e.m_6710_(p);
            e.m_21573_().m_26573_();
            e.m_21563_().m_24950_(p.m_20185_(), p.m_20188_(), p.m_20189_(), 180.0f, 180.0f);
            if (s.hitCooldown > 0) s.hitCooldown--;
            boolean look = looking(p, e);
            if (look) s.lastLook = now;
            // The first strike needs the m_20270_ distance to be under 7, but once one has landed
            // s.hit lifts that limit. The cooldown of 30 is set even when the teleport fails, so
            // attempts are spaced 30 ticks apart either way.
            if (look && s.hitCooldown == 0 && (p.m_20270_(e) < 7 || s.hit)) {
                if (strikeFromBehind(e, p)) s.hit = true;
                s.hitCooldown = 30;
            } else if (now - s.lastLook > 200) {
                if (s.hit) p.getPersistentData().m_128379_(GRUDGE, true);
                s.mode = Mode.NONE;
                e.m_6710_(null);
                // Each horizontal offset is (r - 0.5) * 64, so a random r between 0 and 1 maps to
                // a shift between -32 and 32.
                Vec3 away = e.m_20182_().m_82520_((e.m_217043_().m_188500_() - 0.5) * 64, 0, (e.m_217043_().m_188500_() - 0.5) * 64);
                e.m_20984_(away.f_82479_, e.m_20186_() + 8, away.f_82481_, true); // he got bored; bye
            }
        }
    }

    /** Grudge delivery: once a player holding a grudge has slept for a while, an
     *  enderman appears at the bed, wakes them and hunts them. */
    public static void tickPlayer(ServerPlayer p) {
        if (!p.m_5803_() || p.m_36318_() < 40 || !p.getPersistentData().m_128471_(GRUDGE)) return;
        // The flag is cleared before the spawn is attempted, so if creation returns null the
        // grudge is lost rather than retried.
        p.getPersistentData().m_128473_(GRUDGE);
        ServerLevel level = p.m_284548_();
        EnderMan e = EntityType.f_20566_.m_20615_(level);
        if (e == null) return;
        BlockPos bed = p.m_20183_();
        e.m_7678_(bed.m_123341_() + 0.5, bed.m_123342_(), bed.m_123343_() + 0.5, 0, 0);
        e.m_6518_(level, level.m_6436_(bed), MobSpawnType.EVENT, null, null);
        level.m_7967_(e);
        // The enderman is first placed at the bed's centre and initialised there, then teleported
        // one block over diagonally and one block up.
        e.m_20984_(bed.m_123341_() + 1.5, bed.m_123342_() + 1, bed.m_123343_() + 1.5, false); // right next to the bed
        p.m_6145_(true, true); // wake the player
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11851_, SoundSource.HOSTILE, 3.0f, 0.8f);
        // hunt runs last, so the new enderman has HUNT state before its own StalkGoal could start
        // a stalk.
        hunt(e, p);
    }
}
