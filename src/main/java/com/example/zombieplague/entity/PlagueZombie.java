/*
 * Keeps one brain object per plague zombie in a weak map, built on demand by of() and dropped by
 * forget(). setup() replaces the vanilla wandering and targeting goals with the mod's goals, which
 * read and write the brain's investigation spot, breach spot, tower and tunnel state. tick()
 * lowers cooldowns, repairs a collapsed tower rider, then runs senses, golem and villager
 * preference, night modifiers, herd merging and stuck despawn on staggered tick offsets, and
 * finally bomber or fisher behaviour. Hearing, war cries and the persistent leader tag let one
 * zombie's target spread through the nearby herd.
 */
package com.example.zombieplague.entity;

import com.example.zombieplague.Config;
import com.example.zombieplague.PlagueEvents;
import com.example.zombieplague.entity.goal.ClimbTowerGoal;
import com.example.zombieplague.entity.goal.FollowTunnelGoal;
import com.example.zombieplague.entity.goal.GoToBreachGoal;
import com.example.zombieplague.entity.goal.HerdGoal;
import com.example.zombieplague.entity.goal.InvestigateGoal;
import com.example.zombieplague.entity.goal.KeepClearOfMinerGoal;
import com.example.zombieplague.entity.goal.LeaderStrollGoal;
import com.example.zombieplague.entity.goal.MinerDigGoal;
import com.example.zombieplague.entity.goal.TowerGoal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PlagueZombie {
    /**
     * Fixed ids let apply() remove the earlier night modifier by id before adding it again, so
     * switching day and night never stacks copies.
     */
    private static final UUID NIGHT_SPEED = UUID.fromString("6c1e3c1a-5a52-4b8e-9d0e-2f8a2b7e1a01");
    private static final UUID NIGHT_DAMAGE = UUID.fromString("6c1e3c1a-5a52-4b8e-9d0e-2f8a2b7e1a02");
    private static final UUID NIGHT_KNOCKBACK = UUID.fromString("6c1e3c1a-5a52-4b8e-9d0e-2f8a2b7e1a03");

    /** Ticks of remembering a sound before forgetting. */
    public static final int DAY_MEMORY = 200;
    /**
     * Distance in blocks past which a night target is dropped in updateSenses.
     */
    public static final int NIGHT_KEEP = 64;
    /**
     * Radius by which alertOthers grows the zombie's box to find herd mates: 24 by day, 40 at
     * night.
     */
    public static final int DAY_ALERT = 24;
    public static final int NIGHT_ALERT = 40;

    /**
     * Persistent-data key holding the herd leader's UUID; with no tag the zombie counts as its own
     * leader.
     */
    private static final String LEADER = "PlagueLeader";
    /**
     * Brain state in these fields is not written to the entity. Only the persistent-data tags
     * ("PlagueLeader", "PlagueTowerRider") outlive this map entry, and of() builds a fresh brain
     * on demand. The brain holds its zombie, so forget() drops the entry when the zombie leaves.
     */
    private static final Map<Zombie, PlagueZombie> BRAINS = new WeakHashMap<>();

    public final Zombie mob;
    /**
     * World time of the last hear, remember or alert; starting far in the past means a new zombie
     * has no daytime memory to keep a player target alive.
     */
    private long lastNoise = -100000;
    @Nullable
    private BlockPos investigate;
    /**
     * Expiry time for investigate; getInvestigate clears the spot lazily once it passes.
     */
    private long investigateUntil;
    @Nullable
    private BlockPos breach;
    private long breachUntil;
    /**
     * Ticks left before alertOthers may cry again; tick lowers it by one.
     */
    private int alertCooldown;
    /**
     * Whether the night modifiers are on; updateNightBuff acts only when this differs from
     * isNight().
     */
    private boolean nightBuff;
    // despawning when stuck
    private Vec3 stuckRef = Vec3.f_82478_;
    private long stuckSince;
    // stacking
    @Nullable
    public PlagueZombie towerBase;
    private boolean building;
    public static final int MAX_STACK = 12;
    // tunneling
    private boolean digging;
    @Nullable
    public Runnable onRemoved;
    /**
     * Tunnel crumbs, oldest first, deduplicated against the last entry and capped at MAX_TRAIL.
     */
    private final List<BlockPos> trail = new ArrayList<>();
    public static final int MAX_TRAIL = 400;
    /**
     * Ticks the bomber has hissed; 30 sets off the blast, and it drains by 2 per tick once the
     * bomber stops.
     */
    private int fuse;
    // breaching walls
    private int stillTicks;
    private boolean breaching;
    private Vec3 lastPos = Vec3.f_82478_;
    // hooks
    private int hookCooldown = 60;

    /**
     * Private, so brains come only from of() and each zombie maps to at most one brain.
     */
    private PlagueZombie(Zombie mob) {
        this.mob = mob;
    }

    /**
     * Matches by exact entity type, so other Zombie subclasses with other types are not plague
     * zombies.
     */
    public static boolean is(@Nullable Entity e) {
        return e instanceof Zombie z && z.m_6095_() == EntityType.f_20501_;
    }

    @Nullable
    public static PlagueZombie of(@Nullable Entity e) {
        // computeIfAbsent returns the stored brain or makes and stores one; anything that is not a
        // plague zombie gets null.
        return is(e) ? BRAINS.computeIfAbsent((Zombie) e, PlagueZombie::new) : null;
    }

    public static void forget(Entity e) {
        BRAINS.remove(e);
    }

    public static List<PlagueZombie> around(Level level, AABB box) {
        List<PlagueZombie> out = new ArrayList<>();
        // Calls of() for every match, so zombies not yet seen get a brain here.
        for (Zombie z : level.m_6443_(Zombie.class, box, PlagueZombie::is))
            out.add(of(z));
        return out;
    }

    public ZombieKind kind() {
        return ZombieKind.of(mob);
    }

    // -------- setup --------

    public void setup() {
        // attack what the brain picks, not every entity that walks by
        mob.f_21346_.m_262460_(g -> g instanceof NearestAttackableTargetGoal<?>);
        // drop the vanilla wandering and looking around
        mob.f_21345_.m_262460_(g -> g instanceof WaterAvoidingRandomStrollGoal
                || g instanceof MoveThroughVillageGoal || g instanceof LookAtPlayerGoal);
        // Priority 0 lets floating in water outrank every added goal.
        mob.f_21345_.m_25352_(0, new FloatGoal(mob));
        if (mob.m_21573_() instanceof GroundPathNavigation g)
            g.m_7008_(true);
        // Non-miners get the goals that keep clear of miners, follow their tunnels and head for
        // breaches; miners get the digging goal instead, and towers also get the stacking goal.
        ZombieKind k = kind();
        if (k != ZombieKind.MINER) {
            mob.f_21345_.m_25352_(1, new KeepClearOfMinerGoal(this));
            mob.f_21345_.m_25352_(1, new FollowTunnelGoal(this));
            mob.f_21345_.m_25352_(1, new GoToBreachGoal(this));
        }
        if (k == ZombieKind.MINER)
            mob.f_21345_.m_25352_(1, new MinerDigGoal(this));
        if (k == ZombieKind.TOWER)
            mob.f_21345_.m_25352_(1, new TowerGoal(this));
        // Lower numbers win, so climbing a tower beats investigating, which beats herding, which
        // beats the leader's stroll.
        mob.f_21345_.m_25352_(3, new ClimbTowerGoal(this));
        mob.f_21345_.m_25352_(5, new InvestigateGoal(this));
        mob.f_21345_.m_25352_(6, new HerdGoal(this));
        mob.f_21345_.m_25352_(7, new LeaderStrollGoal(this));
        mob.m_34336_(true);
        mob.m_21530_();
        // Brain state is not saved, so a zombie still riding another zombie at setup is dismounted
        // rather than left in a tower nobody manages.
        if (mob.m_20159_() && mob.m_20202_() instanceof Zombie)
            mob.m_8127_();
        // A rider still flagged in persistent data gets back the AI setting that climbOnto
        // switched off.
        if (mob.m_21525_() && mob.getPersistentData().m_128471_("PlagueTowerRider"))
            mob.m_21557_(false);
        // Restarting the stuck timer here keeps time spent before setup from counting toward
        // despawn.
        stuckRef = mob.m_20182_();
        stuckSince = mob.m_9236_().m_46467_();
    }

    public void init(ZombieKind k) {
        mob.m_6863_(false);
        ZombieKind.apply(mob, k);
        stuckRef = mob.m_20182_();
        stuckSince = mob.m_9236_().m_46467_();
    }

    // -------- nightfall --------

    public static boolean isNight(Level level) {
        // Either of the two level checks counts as night.
        return level.m_6042_().m_63967_() || level.m_46462_();
    }

    public boolean isNight() {
        return isNight(mob.m_9236_());
    }

    private void updateNightBuff() {
        // Called every 40 ticks from tick; comparing with nightBuff touches the attributes only
        // when day and night change.
        boolean night = isNight();
        if (night == nightBuff)
            return;
        nightBuff = night;
        // At night speed gains 35% of base and damage 50% of base; the third attribute gets a flat
        // 0.25 (see apply).
        apply(Attributes.f_22279_, NIGHT_SPEED, "Plague night speed", 0.35, night);
        apply(Attributes.f_22281_, NIGHT_DAMAGE, "Plague night damage", 0.5, night);
        apply(Attributes.f_22278_, NIGHT_KNOCKBACK, "Plague night weight", 0.25, night);
    }

    private void apply(Attribute attr, UUID id, String name, double amount, boolean on) {
        AttributeInstance inst = mob.m_21051_(attr);
        if (inst == null)
            return;
        // Removing first means turning on never duplicates the modifier and turning off needs
        // nothing more.
        inst.m_22120_(id);
        if (on) {
            // The third attribute adds a flat amount; the others scale with the base value.
            AttributeModifier.Operation op = attr == Attributes.f_22278_
                    ? AttributeModifier.Operation.ADDITION
                    : AttributeModifier.Operation.MULTIPLY_BASE;
            inst.m_22118_(new AttributeModifier(id, name, amount, op));
        }
    }

    // -------- hearing --------

    public static boolean validPrey(@Nullable Entity e) {
        // Accepts only living players that also pass two player-state checks; updateSenses drops a
        // held player target on the same checks.
        return e instanceof Player p && p.m_6084_() && !p.m_7500_() && !p.m_5833_();
    }

    /** A near sound. {@code alert} calls the rest of the herd too. */
    public void hear(Player p, boolean alert) {
        lastNoise = mob.m_9236_().m_46467_();
        // Sets the target only when it changes, so hearing the same player again just refreshes
        // lastNoise.
        if (mob.m_5448_() != p)
            mob.m_6710_(p);
        if (alert)
            alertOthers(p);
    }

    /** Refresh a held grudge, or take a new one if there's nothing to lose. */
    public void remember(Player p) {
        // Unlike hear, this never replaces an existing target.
        lastNoise = mob.m_9236_().m_46467_();
        if (mob.m_5448_() == null)
            mob.m_6710_(p);
    }

    public void investigate(BlockPos pos) {
        // A zombie with a target ignores noises, so a chase is not cut short by a distraction.
        if (mob.m_5448_() != null)
            return;
        investigate = pos.m_7949_();
        // The spot stays valid for 600 ticks; set at time 1000, it expires after 1600.
        investigateUntil = mob.m_9236_().m_46467_() + 600;
    }

    @Nullable
    public BlockPos getInvestigate() {
        // Expiry is checked lazily on read: at time 1601 in that example this returns null.
        if (investigate != null && mob.m_9236_().m_46467_() > investigateUntil)
            investigate = null;
        return investigate;
    }

    public void clearInvestigate() {
        investigate = null;
    }

    /**
     * Unlike investigate, this is set even while the zombie has a target.
     */
    public void setBreach(BlockPos pos) {
        breach = pos.m_7949_();
        breachUntil = mob.m_9236_().m_46467_() + 600;
    }

    @Nullable
    public BlockPos getBreach() {
        if (breach != null && mob.m_9236_().m_46467_() > breachUntil)
            breach = null;
        return breach;
    }

    public void clearBreach() {
        breach = null;
    }

    // the war cry
    public void alertOthers(Player p) {
        if (alertCooldown > 0)
            return;
        // 100 ticks between cries; others get at least 60, so a freshly alerted zombie cannot cry
        // straight back and set off an endless chain.
        alertCooldown = 100;
        mob.m_5496_(SoundEvents.f_12598_, 2.5f, 0.6f);
        int r = isNight() ? NIGHT_ALERT : DAY_ALERT;
        long now = mob.m_9236_().m_46467_();
        for (PlagueZombie z : around(mob.m_9236_(), mob.m_20191_().m_82400_(r))) {
            if (z == this)
                continue;
            // Fresh noise time keeps the daylight memory check from dropping the new target at
            // once.
            z.lastNoise = now;
            z.alertCooldown = Math.max(z.alertCooldown, 60);
            // Only idle zombies take the player; ones already chasing something keep their target.
            if (z.mob.m_5448_() == null)
                z.mob.m_6710_(p);
        }
    }

    // -------- senses --------

    private void updateSenses() {
        long now = mob.m_9236_().m_46467_();
        boolean night = isNight();

        LivingEntity t = mob.m_5448_();
        if (t != null) {
            // Drops dead targets and players that now fail the prey checks.
            if (!t.m_6084_() || t instanceof Player p && (p.m_7500_() || p.m_5833_())) {
                mob.m_6710_(null);
            } else if (night) {
                // lose it beyond NIGHT_KEEP
                if (mob.m_20270_(t) > NIGHT_KEEP)
                    mob.m_6710_(null);
            } else if (t instanceof Player) {
                // daylight dims vision
                if (now - lastNoise > DAY_MEMORY && mob.m_20270_(t) > 2.5f) {
                    // the grudge frays into "where did they go?"
                    BlockPos last = t.m_20183_();
                    // Target is cleared before investigate() because investigate ignores calls
                    // while a target is set.
                    mob.m_6710_(null);
                    investigate(last);
                }
            }
        }
        // Only a zombie left without a target goes looking for players below.
        if (mob.m_5448_() != null)
            return;

        // At night the nearest valid player within the configured range is taken and the herd is
        // alerted; by day only a player within 2 blocks is noticed, through hear.
        if (night) {
            // it can sort of see you
            Player p = mob.m_9236_().m_5788_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    Config.NIGHT_SENSE.get(), PlagueZombie::validPrey);
            if (p != null) {
                mob.m_6710_(p);
                lastNoise = now;
                alertOthers(p);
            }
        } else {
            // only noticing feet
            Player p = mob.m_9236_().m_5788_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    2.0, PlagueZombie::validPrey);
            if (p != null)
                hear(p, true);
        }
    }

    // golems first, then villagers, unless already after a player
    private static final double GOLEM_RANGE = 16.0;

    /**
     * Runs every 10 ticks, offset by 5 from updateSenses; a player or golem target is kept as is.
     */
    private void preferGolem() {
        LivingEntity t = mob.m_5448_();
        if (t instanceof Player || t instanceof IronGolem)
            return;
        IronGolem best = null;
        // Distances are compared squared, so 16 blocks becomes 256.
        double bestD = GOLEM_RANGE * GOLEM_RANGE;
        for (IronGolem g : mob.m_9236_().m_45976_(IronGolem.class, mob.m_20191_().m_82400_(GOLEM_RANGE))) {
            double d = mob.m_20280_(g);
            if (g.m_6084_() && d < bestD) {
                bestD = d;
                best = g;
            }
        }
        // A living golem in range always wins over villagers.
        if (best != null) {
            mob.m_6710_(best);
            return;
        }
        // keep a living villager target
        if (t instanceof AbstractVillager && t.m_6084_())
            return;
        AbstractVillager prey = null;
        double preyD = VILLAGER_RANGE * VILLAGER_RANGE;
        for (AbstractVillager v : mob.m_9236_().m_45976_(AbstractVillager.class, mob.m_20191_().m_82400_(VILLAGER_RANGE))) {
            double d = mob.m_20280_(v);
            if (v.m_6084_() && d < preyD) {
                preyD = d;
                prey = v;
            }
        }
        if (prey != null)
            mob.m_6710_(prey);
    }
    private static final double VILLAGER_RANGE = 16.0;

    // herd leaders

    @Nullable
    private UUID leaderId() {
        // The leader tag is read only if present, so a missing tag yields null.
        return mob.getPersistentData().m_128403_(LEADER) ? mob.getPersistentData().m_128342_(LEADER) : null;
    }

    public boolean isLeader() {
        UUID id = leaderId();
        // No tag, or a tag naming this zombie's own UUID, means leader.
        return id == null || id.equals(mob.m_20148_());
    }

    public void setLeader(@Nullable UUID id) {
        if (id == null)
            mob.getPersistentData().m_128473_(LEADER);
        else
            mob.getPersistentData().m_128362_(LEADER, id);
    }

    @Nullable
    public PlagueZombie getLeader() {
        // The lookup needs a server level; off the server this returns null without clearing
        // anything.
        if (isLeader() || !(mob.m_9236_() instanceof ServerLevel serverLevel))
            return null;
        Entity e = serverLevel.m_8791_(leaderId());
        // If the leader is gone or not a plague zombie, the tag is cleared so this zombie leads
        // itself from now on.
        if (!is(e) || !e.m_6084_()) {
            setLeader(null);
            return null;
        }
        return of(e);
    }

    /**
     * Every 200 ticks a leader yields to a leader within 16 blocks that has a smaller UUID; since
     * UUIDs are totally ordered, two leaders never yield to each other. Only this zombie's tag
     * changes, and its own followers keep pointing at it.
     */
    private void mergeHerds() {
        if (!isLeader())
            return;
        for (PlagueZombie z : around(mob.m_9236_(), mob.m_20191_().m_82400_(16))) {
            if (z != this && z.isLeader() && z.mob.m_20148_().compareTo(mob.m_20148_()) < 0) {
                setLeader(z.mob.m_20148_());
                return;
            }
        }
    }

    // -------- stacking --------

    public boolean isBuilding() {
        return building;
    }

    public void setBuilding(boolean b) {
        building = b;
    }

    public static Entity topOf(Entity base) {
        Entity e = base;
        while (e.m_146895_() != null)
            e = e.m_146895_();
        return e;
    }

    /**
     * Counts the base plus each link upward: a base with two stacked riders gives 3.
     */
    public static int stackSize(Entity base) {
        int n = 1;
        for (Entity e = base; e.m_146895_() != null; e = e.m_146895_())
            n++;
        return n;
    }

    public void climbOnto(Entity top) {
        // Flags the rider only if mounting succeeded; the persistent flag lets setup and tick undo
        // the change later.
        if (mob.m_7998_(top, true)) {
            mob.m_21557_(true);
            mob.getPersistentData().m_128379_("PlagueTowerRider", true);
        }
    }

    public void leaveTower() {
        mob.m_8127_();
        mob.m_21557_(false);
        mob.getPersistentData().m_128473_("PlagueTowerRider");
        towerBase = null;
    }

    /**
     * Walks up from the base's rider, reading the next link before dismounting because dismounting
     * breaks the chain.
     */
    public void dissolve() {
        Entity e = mob.m_146895_();
        while (e != null) {
            Entity next = e.m_146895_();
            PlagueZombie z = of(e);
            if (z != null)
                z.leaveTower();
            else
                e.m_8127_();
            e = next;
        }
    }

    // -------- tunneling --------

    public void setDigging(boolean d) {
        digging = d;
    }

    public boolean isDigging() {
        return digging && mob.m_6084_();
    }

    public List<BlockPos> getTrail() {
        return trail;
    }

    public void startTrail(BlockPos from) {
        // Keeps an existing trail if its last crumb is within 6 blocks (squared 36) of the new
        // start; otherwise it starts over from this position.
        if (trail.isEmpty() || trail.get(trail.size() - 1).m_123331_(from) > 36) {
            trail.clear();
            trail.add(from.m_7949_());
        }
    }

    public void addCrumb(BlockPos p) {
        // Skips a crumb equal to the last one, so standing still adds nothing.
        if (trail.isEmpty() || !trail.get(trail.size() - 1).equals(p)) {
            trail.add(p.m_7949_());
            // Past 400 the oldest crumb is dropped from the front.
            if (trail.size() > MAX_TRAIL)
                trail.remove(0);
        }
    }

    // -------- tick --------

    public void tick() {
        if (alertCooldown > 0)
            alertCooldown--;
        // A flagged rider no longer riding anything means its tower fell; this must run before the
        // early return below, which skips everything else for these zombies.
        if (mob.m_21525_() && !mob.m_20159_()
                && mob.getPersistentData().m_128471_("PlagueTowerRider"))
            leaveTower();
        if (mob.m_21525_())
            return;

        // Offsets 0 and 5 of a 10-tick cycle split senses and golem scans across different ticks.
        if (mob.f_19797_ % 10 == 0)
            updateSenses();
        if (mob.f_19797_ % 10 == 5)
            preferGolem();
        if (mob.f_19797_ % 40 == 0)
            updateNightBuff();
        if (mob.f_19797_ % 200 == 0)
            mergeHerds();
        if (mob.f_19797_ % 100 == 0)
            checkDespawn();

        switch (kind()) {
            case BOMBER -> bomberTick();
            case FISHER -> fisherTick();
            default -> {
            }
        }
    }

    // -------- despawning --------

    // a zombie still trying but stuck in place for long, with no player near, is removed
    private void checkDespawn() {
        // Runs every 100 ticks. The zombie counts as trying if it has a target, an unfinished
        // path, an investigation spot or a tower base.
        long now = mob.m_9236_().m_46467_();
        boolean trying = mob.m_5448_() != null
                || !mob.m_21573_().m_26571_()
                || getInvestigate() != null
                || towerBase != null;
        // The timer restarts when not trying, when riding, or after moving more than 2 blocks
        // (squared 4); stuckSince 0 also forces a restart.
        if (stuckSince == 0 || !trying || mob.m_20159_()
                || mob.m_20182_().m_82557_(stuckRef) > 4) {
            stuckRef = mob.m_20182_();
            stuckSince = now;
            return;
        }
        // 12000 ticks is ten minutes at 20 ticks per second.
        if (now - stuckSince < 12000) // ten minutes of nothing
            return;
        // not anywhere near anyone?
        if (mob.m_9236_().m_45930_(mob, 48) != null)
            return;
        mob.m_146870_();
    }

    // -------- bombing --------

    private void bomberTick() {
        LivingEntity t = mob.m_5448_();

        // Checked once a second, and only before a breach or fuse has begun.
        if (t != null && !breaching && fuse == 0 && mob.f_19797_ % 20 == 0)
            checkBreach(t);

        boolean close = t != null && t.m_6084_() && mob.m_20280_(t) < 7.84; // within 2.8
        boolean near = t != null && mob.m_20280_(t) < 36; // within 6
        // The fuse burns while breaching, when the target is alive within 2.8 blocks, or once lit
        // while the target stays within 6.
        if (breaching || close && !breaching || fuse > 0 && t != null && near) {
            // hiss and smoke
            if (fuse == 0)
                mob.m_5496_(SoundEvents.f_11837_, 1, 0.5f);
            fuse++;
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        mob.m_20185_(), mob.m_20186_() + 2.1, mob.m_20189_(), 2, 0.1, 0.1, 0.1, 0.01);
            }
            // Thirty burning ticks set off a size 3 explosion, after which the bomber removes
            // itself.
            if (fuse >= 30) {
                mob.m_9236_().m_254849_(mob, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 3f,
                        Level.ExplosionInteraction.MOB);
                if (breaching && t instanceof Player p && mob.m_9236_() instanceof ServerLevel serverLevel)
                    PlagueEvents.checkBreach(serverLevel, mob.m_20183_(), p, mob.m_20270_(p));
                mob.m_146870_();
            }
        } else if (fuse > 0) {
            // Drains by 2 per tick: a fuse at 10 is back to 0 after 5 calm ticks.
            fuse = Math.max(0, fuse - 2);
        }
    }

    // start breaching when the target can't be reached and the path ends here or the bomber stands still
    private void checkBreach(LivingEntity t) {
        double d = mob.m_20270_(t);
        // Moving less than 0.5 blocks (squared 0.25) since the last call, 20 ticks earlier, counts
        // as standing still.
        boolean still = mob.m_20182_().m_82557_(lastPos) < 0.25;
        lastPos = mob.m_20182_();
        // Three still checks in a row reach 60 and can start a breach.
        stillTicks = still ? stillTicks + 20 : 0;
        // Breaching is considered only with the target between 3 and 24 blocks away.
        if (d < 3 || d > 24)
            return;
        Path p = mob.m_21573_().m_6570_(t, 1);
        // If the path reaches the target, walking is enough and nothing is breached.
        if (p != null && p.m_77403_())
            return;
        // The bomber is at the end when it stands within 2 blocks (squared 4) of the path's last
        // node.
        boolean atEnd = p != null && p.m_77395_() != null
                && mob.m_20183_().m_123331_(p.m_77395_().m_77288_()) <= 4;
        if (atEnd || stillTicks >= 60) {
            breaching = true;
            // Stopping navigation keeps the bomber in place while its fuse burns.
            mob.m_21573_().m_26573_();
        }
    }

    // -------- fishing --------

    private void fisherTick() {
        // The cooldown drops by one per tick and the fisher does nothing else until it reaches 0.
        if (hookCooldown > 0) {
            hookCooldown--;
            return;
        }
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_() || mob.m_20159_())
            return;
        double d = mob.m_20270_(t);
        // Casts only when the target is 4 to 24 blocks away and passes the visibility check.
        if (d < 4 || d > 24 || !mob.m_142582_(t))
            return;
        ZombieHook hook = new ZombieHook(mob.m_9236_(), mob);
        double dx = t.m_20185_() - mob.m_20185_();
        double dy = t.m_20227_(0.4) - hook.m_20186_();
        double dz = t.m_20189_() - mob.m_20189_();
        // Aims at 0.4 of the target's height and adds 0.12 lift per horizontal block: 10 blocks
        // out adds 1.2 to the vertical aim.
        hook.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.12, dz, 1.7f, 2.0f);
        mob.m_9236_().m_7967_(hook);
        mob.m_6674_(InteractionHand.MAIN_HAND);
        mob.m_5496_(SoundEvents.f_11941_, 1, 0.6f);
        // The next cast waits at least 100 ticks, plus a random extra from the mob's random
        // source.
        hookCooldown = 100 + mob.m_217043_().m_188503_(101);
    }
}
