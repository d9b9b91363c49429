/*
 * Gives iron golems three roles and drives each through Forge events and a per-golem tick. Roles
 * come from state rather than a stored type: player-created golems are normal, golems with max
 * health at or below 60 are minis, and the rest are giants. For each player near villagers, the
 * level tick spawns a giant where none is nearby, and summoned golems are cancelled near one. A
 * giant's tick resizes its hitbox, calls minis once, knocks back crowds and phases it through
 * walls. Cooldowns, counters and one-shot flags live in the golem's persistent data, so they
 * survive saving.
 */
package com.example.zombieplague;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Iron golem variants:
 *   <ul>
 *     <li><b>Giant</b> – a naturally spawned golem at {@value #SCALE}x scale: boosted health,
 *         tripled iron drops, calls two minis at 30% HP, tosses or pushes crowding monsters,
 *         phases through walls when stuck, blocks summoned golems within village range.</li>
 *     <li><b>Player-built</b> – normal size.</li>
 *     <li><b>Mini</b> – spawned by a giant at 30% HP, drops no iron.</li>
 * </ul>
 */
public final class IronGolems {
    /**
     * Multiplies the vanilla golem width in tick's hitbox check and the dimensions used to test a
     * spawn spot.
     */
    public static final float SCALE = 3.0F;

    /**
     * Persistent-data flag put on each mini as it is created, so setup leaves its stats alone.
     */
    private static final String MINI = "PlagueMiniGolem";
    private static final String CALLED = "PlagueGolemCalled";      // giant called minions
    private static final double DEFEND_RANGE = 64.0;               // range of golems defending a hurt villager
    /**
     * Half-size of the box around a point that giantNear searches; both the village spawner and
     * the summon denial use it.
     */
    private static final double VILLAGE_GIANT_RANGE = 80.0;
    /**
     * Minimum number of living, unmounted monsters near a giant before a toss or push fires.
     */
    private static final int CROWD = 4;
    /**
     * The TOSS and PUSH keys hold the absolute game time when each power is ready again; the GHOST
     * key holds the ticks left in phasing.
     */
    private static final String TOSS = "PlagueGolemToss";
    private static final String PUSH = "PlagueGolemPush";
    private static final String GHOST = "PlagueGolemGhost";
    /**
     * Starting length of a phase in ticks; ghostTick lengthens it while the golem still overlaps
     * blocks.
     */
    private static final int GHOST_TICKS = 80;

    private IronGolems() {
    }

    /** A scaled-down iron golem made by a giant. */
    public static boolean isMini(IronGolem g) {
        // With no attribute map there is no max health to read, so the golem is not treated as a
        // mini.
        if (g.getAttributes() == null) {
            return false;
        }
        // Minis are created with 50 max health; vanilla and boosted golems sit above the 60
        // cutoff.
        return g.getMaxHealth() <= 60.0F;
    }

    public static boolean isGiant(IronGolem g) {
        if (g.getAttributes() == null) {
            return true;
        }
        // A mini is never player-created, so the isMini test is what keeps minis from being
        // giants.
        return !g.isPlayerCreated() && !isMini(g);
    }

    // --- lifecycle -----------------------------------------------------------

    public static void setup(IronGolem g) {
        if (g.getPersistentData().getBoolean(MINI)) {
            return; // minis are configured where they are created
        }
        if (g.isPlayerCreated()) {
            // Player-built golem flagged with PlagueHp: set 100 HP / 15 damage
            // and clear the flag.
            if (g.getPersistentData().getBoolean("PlagueHp")) {
                // Removing the flag first makes the stat change run once, even if setup is called
                // again for this golem.
                g.getPersistentData().remove("PlagueHp");
                AttributeInstance a = g.getAttribute(Attributes.MAX_HEALTH);
                if (a != null) {
                    a.setBaseValue(100.0);
                }
                AttributeInstance atk = g.getAttribute(Attributes.ATTACK_DAMAGE);
                if (atk != null) {
                    atk.setBaseValue(15.0);
                }
                // Clamps current health into the new maximum so it never exceeds it.
                g.setHealth(Math.min(g.getHealth(), g.getMaxHealth()));
            }
            // Recomputes the hitbox so it matches this golem's role.
            g.refreshDimensions();
            return;
        }
        // Natural spawn: boosted health and 30 attack damage.
        PlagueEvents.boostHealth(g, 500.0);
        AttributeInstance atk = g.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atk != null) {
            atk.setBaseValue(30.0);
        }
        g.refreshDimensions();
    }

    // --- tick ----------------------------------------------------------------

    public static void tick(IronGolem g) {
        // Keep the hitbox in step with the golem's scale.
        float want = EntityType.IRON_GOLEM.getWidth() * (isGiant(g) ? SCALE : 1.0F);
        // Example: if the type width is 1.4, a giant wants 4.2, and any drift beyond 0.01 forces a
        // recompute.
        if (Math.abs(g.getBbWidth() - want) > 0.01F) {
            g.refreshDimensions();
        }
        // Everything below is server-side and applies to giants only.
        if (g.level().isClientSide() || !isGiant(g)) {
            return;
        }
        ghostTick(g);
        // Checks crowding when f_19797_ is a multiple of 10, not every tick.
        if (g.f_19797_ % 10 == 0 && g.isAlive()) {
            crowdPowers(g);
        }
        // Call for aid once at 30% HP.
        if (g.getPersistentData().getBoolean(CALLED) || g.getHealth() > g.getMaxHealth() * 0.3F || !g.isAlive()) {
            return;
        }
        g.getPersistentData().putBoolean(CALLED, true);
        ServerLevel level = (ServerLevel) g.level();
        // A failed create skips only that mini, so fewer than two may appear.
        for (int i = 0; i < 2; i++) {
            IronGolem mini = EntityType.IRON_GOLEM.create(level);
            if (mini == null) {
                continue;
            }
            mini.getPersistentData().putBoolean(MINI, true);
            // The mini's 50 max health keeps it under the isMini cutoff, so it is never treated as
            // a giant.
            mini.getPersistentData().putBoolean("PlagueHp", true);
            AttributeInstance a = mini.getAttribute(Attributes.MAX_HEALTH);
            if (a != null) {
                a.setBaseValue(50.0);
            }
            mini.setHealth(50.0F);
            AttributeInstance sp = mini.getAttribute(Attributes.MOVEMENT_SPEED);
            if (sp != null) {
                sp.setBaseValue(0.45);
            }
            // Places each mini at a random point on a circle of radius 3 around the giant, at the
            // giant's height.
            double ang = level.random.nextDouble() * Math.PI * 2;
            mini.moveTo(g.getX() + Math.cos(ang) * 3.0, g.getY(), g.getZ() + Math.sin(ang) * 3.0,
                    level.random.nextFloat() * 360F, 0.0F);
            mini.refreshDimensions();
            // Copies the giant's current target, which may be null.
            mini.setTarget(g.getTarget());
            level.addFreshEntity(mini);
        }
        g.playSound(SoundEvents.IRON_GOLEM_REPAIR, 2.0F, 0.5F);
    }

    // --- protection ----------------------------------------------------------

    @SubscribeEvent
    public static void onVillagerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof AbstractVillager villager) || villager.level().isClientSide()) {
            return;
        }
        // Ignores damage with no living attacker, dead attackers, players in creative or spectator
        // mode, and friendly fire from golems or villagers.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker) || !attacker.isAlive()
                || attacker instanceof Player p && (p.isCreative() || p.isSpectator())
                || attacker instanceof IronGolem || attacker instanceof AbstractVillager) {
            return;
        }
        // Rallies every living golem that is not player-created, minis included, inside a box
        // reaching 64 blocks past the villager's hitbox.
        for (IronGolem g : villager.level().getEntitiesOfClass(IronGolem.class,
                villager.getBoundingBox().inflate(DEFEND_RANGE), gl -> gl.isAlive() && !gl.isPlayerCreated())) {
            g.setTarget(attacker);
            if (attacker instanceof Player p) {
                // For player attackers, also starts the persistent anger timer so the hostility
                // outlasts losing sight.
                g.setPersistentAngerTarget(p.getUUID());
                g.startPersistentAngerTimer();
            }
        }
    }

    // --- village maintenance -------------------------------------------------

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per 200 game ticks, at the end of the tick, on the server overworld only.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || level.dimension() != Level.OVERWORLD || level.getGameTime() % 200 != 0) {
            return;
        }
        for (ServerPlayer player : level.players()) {
            List<Villager> villagers = level.getEntitiesOfClass(Villager.class,
                    player.getBoundingBox().inflate(48.0));
            // Needs at least two villagers within 48 blocks of the player, and no living giant
            // within 80 blocks of the player.
            if (villagers.size() < 2 || giantNear(level, player.blockPosition())) {
                continue;
            }
            // A random villager anchors the search, so repeated attempts spread across the
            // village.
            Villager anchor = villagers.get(level.random.nextInt(villagers.size()));
            BlockPos spot = openSpot(level, anchor.blockPosition());
            if (spot == null) {
                continue;
            }
            IronGolem giant = EntityType.IRON_GOLEM.create(level);
            if (giant == null) {
                continue;
            }
            // Centres the golem on the chosen block; it never has the player-created flag, so it
            // counts as a giant.
            giant.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5,
                    level.random.nextFloat() * 360F, 0.0F);
            // Keeps the giant from despawning when players leave.
            giant.setPersistenceRequired();
            level.addFreshEntity(giant);
        }
    }

    private static boolean giantNear(ServerLevel level, BlockPos pos) {
        return !level.getEntitiesOfClass(IronGolem.class,
                new AABB(pos).inflate(VILLAGE_GIANT_RANGE), g -> g.isAlive() && isGiant(g)).isEmpty();
    }

    /** A roomy spot within 12 blocks (uses the 3x giant's footprint). */
    @Nullable
    private static BlockPos openSpot(ServerLevel level, BlockPos near) {
        for (int i = 0; i < 20; i++) {
            // nextInt(25) - 12 gives offsets from -12 to 12 inclusive on each axis.
            int x = near.getX() + level.random.nextInt(25) - 12;
            int z = near.getZ() + level.random.nextInt(25) - 12;
            // The heightmap gives the first open y above the surface, ignoring leaves, at that
            // column.
            BlockPos top = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            AABB box = EntityType.IRON_GOLEM.getDimensions().scale(SCALE)
                    .makeBoundingBox(top.getX() + 0.5, top.getY(), top.getZ() + 0.5);
            // Accepts the first spot where a 3x golem box overlaps no blocks and no liquid; after
            // 20 misses the player is skipped until a later check.
            if (level.noCollision(box) && !level.containsAnyLiquid(box)) {
                return top;
            }
        }
        return null;
    }

    // --- summon denials ------------------------------------------------------

    @SubscribeEvent
    public static void onSummon(MobSpawnEvent.FinalizeSpawn event) {
        // Cancels only golems finalized as MOB_SUMMONED within 80 blocks of a living giant; other
        // spawn types pass.
        if (event.getEntity() instanceof IronGolem && event.getSpawnType() == MobSpawnType.MOB_SUMMONED
                && giantNear(event.getLevel().getLevel(), BlockPos.containing(event.getX(), event.getY(), event.getZ()))) {
            event.setSpawnCancelled(true);
        }
    }

    // --- crowd powers --------------------------------------------------------

    private static void crowdPowers(IronGolem g) {
        ServerLevel level = (ServerLevel) g.level();
        // Searches 3 blocks out and 1 block up and down from the giant's hitbox; mounted monsters
        // are left out.
        List<Monster> crowd = level.getEntitiesOfClass(Monster.class, g.getBoundingBox().inflate(3.0, 1.0, 3.0),
                m -> m.isAlive() && !m.isPassenger());
        if (crowd.size() < CROWD) {
            return;
        }
        long now = level.getGameTime();
        CompoundTag tag = g.getPersistentData();
        // A missing key reads as 0, so each power fires on its first chance; toss wins whenever
        // both are ready.
        if (now >= tag.getLong(TOSS)) {
            for (Monster m : crowd) {
                // Random horizontal jitter of up to 0.2 each way plus an upward speed of 1.6 to
                // 2.0.
                m.setDeltaMovement((level.random.nextDouble() - 0.5) * 0.4, 1.6 + level.random.nextDouble() * 0.4,
                        (level.random.nextDouble() - 0.5) * 0.4);
                m.f_19864_ = true;
            }
            tag.putLong(TOSS, now + 120L);
            slam(g, level, ParticleTypes.CLOUD);
        } else if (now >= tag.getLong(PUSH)) {
            for (Monster m : crowd) {
                Vec3 away = m.position().subtract(g.position()).multiply(1.0, 0.0, 1.0);
                // A monster exactly above or below the giant's centre has no horizontal direction,
                // so it is pushed along +x.
                away = away.lengthSqr() < 1.0E-4 ? new Vec3(1.0, 0.0, 0.0) : away.normalize();
                m.setDeltaMovement(away.x * 3.2, 0.5, away.z * 3.2);
                m.f_19864_ = true;
            }
            tag.putLong(PUSH, now + 160L);
            slam(g, level, ParticleTypes.EXPLOSION);
        }
    }

    private static void slam(IronGolem g, ServerLevel level, SimpleParticleType particle) {
        level.broadcastEntityEvent(g, (byte) 4); // vanilla attack-arm animation
        g.playSound(SoundEvents.IRON_GOLEM_ATTACK, 3.0F, 0.5F);
        g.playSound(SoundEvents.GENERIC_EXPLODE, 1.0F, 0.6F);
        // Spreads 20 particles across a 3 x 0.5 x 3 area at the giant's feet.
        level.sendParticles(particle, g.getX(), g.getY() + 0.5, g.getZ(), 20, 3.0, 0.5, 3.0, 0.05);
    }

    // --- phasing past walls --------------------------------------------------

    private static class Track {
        /**
         * Position at the previous stuck check; starting at ZERO usually makes the first check
         * count as movement.
         */
        Vec3 last = Vec3.ZERO;
        int stuck;
    }

    /**
     * Weak keys let an entry go once its golem is no longer strongly referenced; the counters are
     * not saved, so a reload resets them.
     */
    private static final Map<IronGolem, Track> TRACK = new WeakHashMap<>();

    private static void ghostTick(IronGolem g) {
        CompoundTag tag = g.getPersistentData();
        int left = tag.getInt(GHOST);
        if (left > 0) {
            // Sets f_19794_ on every phasing tick, not only at the start.
            g.f_19794_ = true;
            Vec3 dest = destination(g);
            if (dest != null) {
                Vec3 d = new Vec3(dest.x - g.getX(), 0.0, dest.z - g.getZ());
                double len = d.length();
                // Steers at 0.18 blocks per tick horizontally toward the destination, with no
                // vertical motion, and stops within 0.5 blocks.
                g.setDeltaMovement(len > 0.5 ? d.scale(0.18 / len) : Vec3.ZERO);
                if (len > 0.5) {
                    // atan2 gives the angle from +x; subtracting 90 turns it into the golem's yaw.
                    float yaw = (float) (Math.atan2(d.z, d.x) * (180.0 / Math.PI)) - 90.0F;
                    g.setYRot(yaw);
                    g.f_20883_ = yaw;
                }
            }
            // Example: the counter reaches 0 while the golem still overlaps blocks, so it is reset
            // to 10 and checked again then.
            if (--left <= 0 && !g.level().noCollision(g)) {
                left = 10; // still inside a wall - keep seeping until it's free
            }
            tag.putInt(GHOST, left);
            if (left <= 0) {
                // Clears f_19794_ and gravity only when phasing truly ends.
                g.f_19794_ = false;
                g.setNoGravity(false);
            }
            return;
        }
        // Checks for being stuck when f_19797_ is a multiple of 20.
        if (g.f_19797_ % 20 != 0) {
            return;
        }
        Track tr = TRACK.computeIfAbsent(g, k -> new Track());
        boolean pursuing = g.getTarget() != null || !g.getNavigation().isDone();
        Vec3 dest = destination(g);
        boolean far = dest != null && dest.distanceToSqr(g.position()) > 9.0;
        // Counts as stuck while it has a target or an unfinished path, its destination is more
        // than 3 blocks away, and it moved under 0.5 blocks since the last check.
        if (pursuing && far && g.position().distanceToSqr(tr.last) < 0.25) {
            tr.stuck++;
        } else {
            tr.stuck = 0;
        }
        tr.last = g.position();
        if (tr.stuck >= 2) { // no progress toward its destination on two checks in a row - phase
            tr.stuck = 0;
            g.f_19794_ = true;
            g.setNoGravity(true);
            // Zeroes motion and gravity so the golem hangs in place while it starts drifting
            // through blocks.
            g.setDeltaMovement(Vec3.ZERO);
            tag.putInt(GHOST, GHOST_TICKS);
        }
    }

    @Nullable
    private static Vec3 destination(IronGolem g) {
        // Prefers the attack target's position, then the centre of the navigation target block,
        // else null, which turns off steering and stuck checks.
        if (g.getTarget() != null) {
            return g.getTarget().position();
        }
        BlockPos nav = g.getNavigation().getTargetPos();
        return nav != null ? Vec3.atCenterOf(nav) : null;
    }

    // --- drops ---------------------------------------------------------------

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof IronGolem g)) {
            return;
        }
        boolean mini = isMini(g);
        // Mini golems drop no iron.
        event.getDrops().removeIf(d -> mini && d.getItem().is(Items.IRON_INGOT));
        if (!isGiant(g)) {
            return;
        }
        for (ItemEntity drop : event.getDrops()) {
            ItemStack s = drop.getItem();
            if (s.is(Items.IRON_INGOT)) {
                // Replaces each ingot stack with a copy of triple size; example: 4 ingots become
                // 12.
                drop.setItem(s.copyWithCount(s.getCount() * 3));
            }
        }
    }
}
