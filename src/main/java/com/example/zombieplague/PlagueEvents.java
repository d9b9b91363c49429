/*
 * Adjusts mob behavior through Forge event subscribers that share a few static structures.
 * Game-event noises become hearing radii that alert nearby plague zombies. Entities joining a
 * level receive extra AI goals, health boosts or rolled kinds. Per-tick handlers deal with sun
 * fire, a burn-to-wither conversion and queued skeleton weapons, while the attack, target and
 * projectile handlers keep hostile mobs from harming or targeting each other and the spawn
 * handlers filter spawns or roll kinds for them. queueWeapon, tempBlock and checkBreach only
 * enqueue work, which the living and level tick handlers complete on later ticks.
 */
package com.example.zombieplague;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.SkeletonKind;
import com.example.zombieplague.entity.ZombieKind;
import com.example.zombieplague.entity.goal.EvokerHoverGoal;
import com.example.zombieplague.entity.goal.GhostCreeperGoal;
import com.example.zombieplague.entity.goal.SkeletonCombatGoal;
import com.example.zombieplague.entity.goal.SmartIllagerGoal;
import com.example.zombieplague.entity.goal.SpiderLeapGoal;
import com.example.zombieplague.entity.goal.SpiderWebGoal;
import com.example.zombieplague.entity.goal.WitherFireballGoal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlagueEvents {

    // hearing radius of each game event for plague zombies
    private static final Map<GameEvent, Integer> LOUDNESS = Map.ofEntries(
            Map.entry(GameEvent.f_157778_, 16),
            Map.entry(GameEvent.f_223702_, 10),
            Map.entry(GameEvent.f_157797_, 12),
            Map.entry(GameEvent.f_157770_, 8),
            Map.entry(GameEvent.f_157794_, 16),
            Map.entry(GameEvent.f_157796_, 12),
            Map.entry(GameEvent.f_157781_, 8),
            Map.entry(GameEvent.f_157803_, 10),
            Map.entry(GameEvent.f_223706_, 14),
            Map.entry(GameEvent.f_157812_, 48),
            Map.entry(GameEvent.f_223704_, 8),
            Map.entry(GameEvent.f_157806_, 8),
            Map.entry(GameEvent.f_157810_, 10),
            Map.entry(GameEvent.f_157802_, 10),
            Map.entry(GameEvent.f_157784_, 12),
            Map.entry(GameEvent.f_157793_, 12),
            Map.entry(GameEvent.f_157776_, 16));

    /**
     * Finds the radius for the event and keeps only the plague zombies inside a sphere of that
     * radius around the event position. Then it either makes them all hear a player cause or sends
     * them to investigate the block, depending on the cause.
     */
    @SubscribeEvent
    public static void onGameEvent(VanillaGameEvent event) {
        Level level = event.getLevel();
        if (level.f_46443_) return;
        GameEvent ge = event.getVanillaEvent();
        Entity cause = event.getCause();
        Vec3 at = event.getEventPosition();
        int radius;
        // This event is sized from the causing player rather than from the table. A cause that is
        // not a player, or a true m_6144_, ends handling; otherwise the radius is 16 or 6, chosen
        // by m_20142_.
        if (ge == GameEvent.f_157785_) {
            if (!(cause instanceof Player p) || p.m_6144_()) return;
            radius = p.m_20142_() ? 16 : 6; // natural walking/sprinting
        } else {
            Integer r = LOUDNESS.get(ge);
            if (r == null) return;
            radius = r;
        }
        // Night scaling is applied before the search, so a table value of 10 searches 15 blocks at
        // night.
        double range = PlagueZombie.isNight(level) ? radius * 1.5 : radius;
        // The AABB grown by range is a cube. The next line trims it to a sphere by comparing
        // squared distances: with range 12, a zombie at offset (10, 0, 10) has squared distance
        // 200, which is above 144, so it is dropped.
        List<PlagueZombie> heard = PlagueZombie.around(level, new AABB(at, at).m_82400_(range));
        heard.removeIf(z -> z.mob.m_20182_().m_82557_(at) > range * range);
        if (heard.isEmpty()) return;
        // The cast below assumes validPrey accepts only Player instances; a non-Player passing it
        // would throw ClassCastException.
        if (PlagueZombie.validPrey(cause)) {
            Player p = (Player) cause;
            // Sorting nearest first makes heard.get(0) the closest listener. That zombie passes
            // the alert on only after every listener has heard the player with the false flag;
            // onAttack uses the true flag for direct hits.
            heard.sort(Comparator.comparingDouble(z -> z.mob.m_20280_(p)));
            for (PlagueZombie z : heard) z.hear(p, false);
            heard.get(0).alertOthers(p);
        } else if (ge == GameEvent.f_157812_ || cause == null) {
            BlockPos pos = BlockPos.m_274446_(at);
            for (PlagueZombie z : heard) z.investigate(pos);
        }
    }

    // timer text displays that are not registered as live are discarded when they join
    public static final String TIMER_TAG = "zombieplague_timer";
    public static final Set<UUID> LIVE_TIMERS = new HashSet<>();

    /**
     * Unless the level's f_46443_ flag is set, attaches extra goals and settings by entity type.
     * An entity can join more than once, so steps that must happen only once are guarded, such as
     * the ZombieKind.assigned check and the PlagueHp flag inside boostHealth.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        Entity e = event.getEntity();
        if (e instanceof Display.TextDisplay d && d.m_19880_().contains(TIMER_TAG)
                && !LIVE_TIMERS.contains(d.m_20148_())) {
            event.setCanceled(true);
            return;
        }
        PlagueZombie brain = PlagueZombie.of(e);
        if (brain != null) {
            // A kind is rolled only when none is stored, so a zombie that joins again keeps its
            // kind, while setup runs on every join.
            if (!ZombieKind.assigned(brain.mob)) brain.init(ZombieKind.roll(brain.mob.m_217043_()));
            brain.setup();
        }
        // The second instanceof only binds s; the first test limits this block to skeletons and
        // strays, and wither skeletons get their own block below. GoalSelector treats a lower
        // number as a higher priority, so FloatGoal at 0 outranks SkeletonCombatGoal at 1.
        if ((e instanceof Skeleton || e instanceof Stray) && e instanceof AbstractSkeleton s) {
            s.f_21345_.m_25352_(1, new SkeletonCombatGoal(s));
            if (!SkeletonKind.assigned(s)) SkeletonKind.roll(s, s.m_217043_());
            s.f_21345_.m_25352_(0, new FloatGoal(s)); // swim up out of water
            if (s.m_21573_() instanceof GroundPathNavigation g) g.m_7008_(true);
        }
        if (e instanceof WitherSkeleton w) {
            w.f_21345_.m_25352_(1, new WitherFireballGoal(w));
            // The attribute lookup can return null, so the 48.0 base value is set only when the
            // wither skeleton has that attribute.
            AttributeInstance range = w.m_21051_(Attributes.f_22277_);
            if (range != null) range.m_22100_(48.0);
            w.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(w, Player.class, true));
        }
        if (e instanceof EnderMan em)
            em.f_21345_.m_25352_(0, new EndermanStalker.StalkGoal(em));
        if (e instanceof Evoker ev) {
            ev.f_21345_.m_25352_(1, new EvokerHoverGoal(ev));
            boostHealth(ev, 50);
        }
        // Ravagers are left out of the door handling, but the RaidHouseGoal check below still
        // applies to them.
        if (e instanceof Raider raider && !(e instanceof Ravager)) {
            // raiders open and pass through doors en route
            if (raider.m_21573_() instanceof GroundPathNavigation g) {
                g.m_26477_(true);
                g.m_148214_(true);
            }
            raider.f_21345_.m_25352_(1, new OpenDoorGoal(raider, true));
            raider.f_21345_.m_25352_(1, new SmartIllagerGoal(raider));
        }
        // Raiders whose persistent data holds the PlagueRaid.HOUSE key get the house goal at
        // priority 4, below their priority-1 goals.
        if (e instanceof Raider raider && raider.getPersistentData().m_128441_(PlagueRaid.HOUSE))
            raider.f_21345_.m_25352_(4, new PlagueRaid.RaidHouseGoal(raider));
        if (e instanceof IronGolem g) IronGolems.setup(g);
        if (e instanceof Creeper c) {
            c.f_21345_.m_25352_(0, new GhostCreeperGoal(c));
            boostHealth(c, 40);
        }
        if (e instanceof Spider spider) {
            spider.f_21345_.m_25352_(1, new SpiderWebGoal(spider));
            spider.f_21345_.m_25352_(2, new SpiderLeapGoal(spider));
            spider.f_21345_.m_25352_(3, new MeleeAttackGoal(spider, 1.0, true));
            spider.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(spider, Player.class, true));
        }
    }

    /**
     * A pending main-hand item and its drop chance, held until the skeleton's next qualifying tick
     * in onLivingTick.
     */
    private record Weapon(ItemStack stack, float dropChance) {}

    /**
     * Keyed weakly by the skeleton, so an entry for a skeleton that never ticks again can be
     * collected without explicit removal. A second queueWeapon call before that tick replaces the
     * first weapon.
     */
    private static final Map<AbstractSkeleton, Weapon> WEAPONS = new WeakHashMap<>();

    public static void queueWeapon(AbstractSkeleton s, ItemStack stack, float dropChance) {
        WEAPONS.put(s, new Weapon(stack, dropChance));
    }

    public static boolean weaponQueued(AbstractSkeleton s) {
        return WEAPONS.containsKey(s);
    }

    /**
     * A natural spawn near a village survives only when its random draw is below this value, about
     * 1 spawn in 50.
     */
    public static final double VILLAGE_MONSTER_CHANCE = 0.02;

    /**
     * The branches run in a fixed order and each one returns, so an entity is handled only by the
     * first type that matches: iron golem, plague zombie, enderman, creeper, then skeleton. The
     * golem and creeper branches run whatever the level's f_46443_ flag is.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // iron golems are ticked by IronGolems and nothing else
        if (event.getEntity() instanceof IronGolem g) {
            IronGolems.tick(g);
            return;
        }
        // The brain is looked up only when f_46443_ is false, so the zombie branch never runs
        // where that flag is set.
        PlagueZombie brain = event.getEntity().m_9236_().f_46443_ ? null : PlagueZombie.of(event.getEntity());
        if (brain != null) {
            // plague zombies don't burn in sunlight
            if (brain.mob.m_6060_() && !brain.mob.m_20077_() && brain.mob.m_9236_().m_46461_()
                    && brain.mob.m_9236_().m_45527_(BlockPos.m_274561_(
                            brain.mob.m_20185_(), brain.mob.m_20188_(), brain.mob.m_20189_()))
                    && !brain.mob.m_9236_().m_8055_(brain.mob.m_20183_()).m_204336_(BlockTags.f_13076_))
                brain.mob.m_20095_();
            brain.tick();
            return;
        }
        if (event.getEntity() instanceof EnderMan em && !em.m_9236_().f_46443_) {
            EndermanStalker.tickHunt(em);
            return;
        }
        if (event.getEntity() instanceof Creeper c) {
            // ghost creepers pass through blocks, float and never build up fall distance
            c.f_19794_ = true;
            if (!c.m_9236_().f_46443_ && !c.m_20068_()) c.m_20242_(true);
            c.f_19789_ = 0.0F;
            return;
        }
        if (event.getEntity() instanceof AbstractSkeleton s && !s.m_9236_().f_46443_) {
            SkeletonKind.tick(s);
            // a skeleton burning for ~3s from something other than sunlight turns into a
            // wither skeleton
            if ((s instanceof Skeleton || s instanceof Stray) && s.m_6060_() && !s.m_20071_()) {
                Level level = s.m_9236_();
                BlockPos eyePos = BlockPos.m_274561_(s.m_20185_(), s.m_20188_(), s.m_20189_());
                boolean sun = level.m_46461_() && level.m_45527_(eyePos)
                        && !level.m_8055_(s.m_20183_()).m_204336_(BlockTags.f_13076_)
                        && !s.m_20077_();
                if (!sun) {
                    int burn = s.getPersistentData().m_128451_("PlagueBurn") + 1;
                    s.getPersistentData().m_128405_("PlagueBurn", burn);
                    if (burn >= 60) {
                        witherize(s);
                        // Cancelling skips the rest of the old skeleton's tick. If witherize
                        // returns early because no wither skeleton was made, the counter stays at
                        // 60 or more and the conversion is tried again on the next tick.
                        event.setCanceled(true);
                        return;
                    }
                }
            } else s.getPersistentData().m_128473_("PlagueBurn");
            // equip a queued weapon on the skeleton's next server tick
            Weapon w = WEAPONS.remove(s);
            if (w != null) {
                s.m_8061_(EquipmentSlot.MAINHAND, w.stack());
                s.m_21409_(EquipmentSlot.MAINHAND, w.dropChance());
            }
            // This sunlight test runs after the burn counter, so a sunlit burning tick has already
            // been left uncounted by the time it is handled here.
            if (s.m_6060_() && (s instanceof Skeleton || s instanceof Stray) && !s.m_20077_()) {
                // skeletons and strays don't burn in sunlight
                Level level = s.m_9236_();
                BlockPos eyes = BlockPos.m_274561_(s.m_20185_(), s.m_20188_(), s.m_20189_());
                boolean inSun = level.m_46461_() && !s.m_20071_()
                        && level.m_45527_(eyes)
                        && !level.m_8055_(s.m_20183_()).m_204336_(BlockTags.f_13076_);
                if (inSun) s.m_20095_();
            }
        }
    }

    // converts the skeleton into an armed wither skeleton without its custom name
    private static void witherize(AbstractSkeleton s) {
        // Returns without side effects when m_21406_ yields no wither skeleton. Otherwise it arms
        // the new mob, passes null to m_6593_, plays the sound at volume 2.0 and pitch 0.6, and
        // sends 30 particles around a point 1 block above the feet, but only on a ServerLevel.
        WitherSkeleton w = s.m_21406_(EntityType.f_20497_, false);
        if (w == null) return;
        w.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
        w.m_6593_(null);
        w.m_20340_(false);
        w.m_5496_(SoundEvents.f_12559_, 2.0F, 0.6F);
        if (w.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123755_, w.m_20185_(), w.m_20186_() + 1, w.m_20189_(),
                    30, 0.4, 0.8, 0.4, 0.02);
    }

    // mark so the boost applies exactly once per entity
    public static void boostHealth(LivingEntity e, double max) {
        // The flag is written before the attribute lookup, so an entity without the attribute is
        // still marked and never retried. After the maximum is raised, health is set to it, so a
        // creeper ends at 40 of 40; later joins find the flag and leave its health alone.
        if (e.getPersistentData().m_128471_("PlagueHp")) return;
        e.getPersistentData().m_128379_("PlagueHp", true);
        AttributeInstance hp = e.m_21051_(Attributes.f_22276_);
        if (hp == null) return;
        hp.m_22100_(max);
        e.m_21153_(e.m_21233_());
    }

    /**
     * A null entity fails instanceof and counts as not hostile, so damage or targets with no
     * entity never trigger the hostile checks.
     */
    private static boolean hostile(@Nullable Entity e) {
        return e instanceof Enemy && !(e instanceof Player);
    }

    /**
     * SKIP_ENTITY lets the projectile carry on past the hostile mob it hit. The other side of the
     * test is the entity from m_19749_, which fails hostile when null.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // projectiles from hostile mobs pass through other hostile mobs
        if (event.getRayTraceResult() instanceof EntityHitResult hit
                && hostile(hit.m_82443_()) && hostile(event.getProjectile().m_19749_()))
            event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
    }

    /**
     * The checks run in order, and only the cancelling ones return. The giant knock-up and the
     * zombie hearing step therefore take effect even when a later creeper or
     * hostile-against-hostile check then cancels the event.
     */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // giant golems are immune to this damage type
        if (event.getEntity() instanceof IronGolem ig && IronGolems.isGiant(ig)
                && event.getSource().m_276093_(DamageTypes.f_268612_)) {
            event.setCanceled(true);
            return;
        }
        // plague zombies are immune to these damage types
        if (PlagueZombie.is(event.getEntity()) && (event.getSource().m_276093_(DamageTypes.f_268613_)
                || event.getSource().m_276093_(DamageTypes.f_268612_))) {
            event.setCanceled(true);
            return;
        }
        // giants knock the targets of their direct strikes upward
        if (event.getSource().m_7639_() instanceof IronGolem g && IronGolems.isGiant(g)
                && !event.getEntity().m_9236_().f_46443_ && event.getSource().m_7640_() == g) {
            // Adds 0.4 to the current vertical velocity instead of replacing it, and sets
            // f_19864_, as the creeper knockback below also does.
            event.getEntity().m_20256_(event.getEntity().m_20184_().m_82520_(0, 0.4, 0));
            event.getEntity().f_19864_ = true;
        }
        // a plague zombie hit by a player always notices them
        if (!event.getEntity().m_9236_().f_46443_ && PlagueZombie.validPrey(event.getSource().m_7639_())) {
            PlagueZombie hit = PlagueZombie.of(event.getEntity());
            if (hit != null) hit.hear((Player) event.getSource().m_7639_(), true);
        }
        // ghost creepers are immune to these damage types
        if ((event.getEntity() instanceof Creeper
                && (event.getSource().m_276093_(DamageTypes.f_268612_)
                    || event.getSource().m_276093_(DamageTypes.f_268722_)
                    || event.getSource().m_276093_(DamageTypes.f_268671_)
                    || event.getSource().m_276093_(DamageTypes.f_268613_)))) {
            event.setCanceled(true);
            return;
        }
        Entity attacker = event.getSource().m_7639_();
        // hostile mobs don't damage each other
        if (attacker != event.getEntity() && hostile(attacker) && hostile(event.getEntity())) {
            event.setCanceled(true);
            return;
        }
        // endermen hunt the player who struck them
        if (event.getEntity() instanceof EnderMan em && attacker instanceof Player p
                && !em.m_9236_().f_46443_)
            EndermanStalker.hunt(em, p);
        // creepers hit by a player are knocked away from them
        if (event.getEntity() instanceof Creeper c && attacker instanceof Player player && !c.m_9236_().f_46443_) {
            c.getPersistentData().m_128405_("PlagueKnock", 12);
            // The (1, 0, 1) factor keeps only the x and z of away, so the push is horizontal apart
            // from the fixed 0.3 upward part. The 1e-4 guard skips m_82541_ when creeper and
            // player nearly share x and z, and then the push is only the 0.3 upward. A unit
            // direction gives 0.7 sideways.
            Vec3 away = c.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
            if (away.m_82556_() > 1e-4) away = away.m_82541_();
            c.m_20334_(away.f_82479_ * 0.7, 0.3, away.f_82481_ * 0.7);
            c.f_19864_ = true;
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        // A null new target is not hostile, so clearing a target is never blocked here.
        if (hostile(event.getEntity()) && hostile(event.getNewTarget())) {
            event.setCanceled(true);
            return;
        }
        // endermen only target players the stalker allows
        if (event.getEntity() instanceof EnderMan em && event.getNewTarget() instanceof Player p
                && !EndermanStalker.allowTarget(em, p))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on a ServerPlayer is handled, with WitherStare ticked before
        // EndermanStalker.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp)) return;
        WitherStare.tick(sp);
        EndermanStalker.tickPlayer(sp);
    }

    @SubscribeEvent
    public static void onSize(EntityEvent.Size event) {
        float scale = sizeScale(event.getEntity());
        // A scale of 1.0 leaves the event untouched; any other factor, such as 3.0 for a giant
        // golem, goes through m_20388_ on the new size.
        if (scale != 1.0F) event.setNewSize(event.getNewSize().m_20388_(scale), true);
    }

    public static float sizeScale(Entity e) {
        if (e instanceof IronGolem g) return IronGolems.isGiant(g) ? 3.0F : 1.0F;
        if (e instanceof Ravager) return 1.5F;
        if (e instanceof WitherSkeleton) return 1.25F;
        return 1.0F;
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // Registers plagueraid behind the m_6761_(2) check on the source; the command returns 1
        // after PlagueRaid.start.
        event.getDispatcher().register(Commands.m_82127_("plagueraid")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    PlagueRaid.start(ctx.getSource().m_81375_());
                    return 1;
                }));
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Cancels fall handling for every spider, whatever the height fallen.
        if (event.getEntity() instanceof Spider) event.setCanceled(true);
    }

    /**
     * HIGH priority runs this before the normal-priority FinalizeSpawn handlers such as
     * onZombieSpawn and onCreeperSpawn. Only Enemy mobs with NATURAL or CHUNK_GENERATION spawns
     * are tested.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onVillageSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // natural monster spawns near villages only go through with VILLAGE_MONSTER_CHANCE
        if (!(event.getEntity() instanceof Enemy)) return;
        MobSpawnType t = event.getSpawnType();
        if (t != MobSpawnType.NATURAL && t != MobSpawnType.CHUNK_GENERATION) return;
        ServerLevel level = event.getLevel().m_6018_();
        // nearVillage is tested first, so a random value is drawn only when it returns true. A
        // draw of 0.015 then lets the spawn go on, and a draw of 0.5 cancels it.
        if (nearVillage(level, BlockPos.m_274561_(event.getX(), event.getY(), event.getZ()))
                && level.f_46441_.m_188500_() >= VILLAGE_MONSTER_CHANCE)
            event.setSpawnCancelled(true);
    }

    // near a village: vanilla's village check, inside a village structure, or villagers nearby
    public static boolean nearVillage(ServerLevel level, BlockPos pos) {
        // The checks are tried in turn and the first true one returns. The villager box is the
        // block at pos grown by 80 sideways and 48 vertically, so it is 161 by 97 by 161 blocks.
        if (level.m_8736_(pos, 6)) return true;
        if (level.m_215010_().m_220491_(pos, StructureTags.f_215889_).m_73603_()) return true;
        return !level.m_45976_(Villager.class,
                new AABB(pos).m_82377_(80.0, 48.0, 80.0)).isEmpty();
    }

    @SubscribeEvent
    public static void onZombieSpawn(MobSpawnEvent.FinalizeSpawn event) {
        PlagueZombie z = PlagueZombie.of(event.getEntity());
        if (z == null) return;
        MobSpawnType t = event.getSpawnType();
        // natural and reinforcement spawns are blocked; any other spawn skips vanilla's
        // finalizeSpawn and rolls a zombie kind instead
        if (t == MobSpawnType.NATURAL || t == MobSpawnType.CHUNK_GENERATION || t == MobSpawnType.REINFORCEMENT) {
            event.setSpawnCancelled(true);
            return;
        }
        event.setCanceled(true);
        // Rolls with the level random from m_213780_, whereas onJoin rolls with the mob's own
        // m_217043_ random when no kind is assigned.
        z.init(ZombieKind.roll(event.getLevel().m_213780_()));
    }

    @SubscribeEvent
    public static void onConvert(LivingConversionEvent.Pre event) {
        if (PlagueZombie.is(event.getEntity())) {
            event.setCanceled(true);
            // 600 ticks is 30 seconds at 20 ticks per second before the conversion is checked
            // again.
            event.setConversionTimer(600); // retry the conversion later instead of every tick
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        // run the zombie's removal callback when it leaves the level
        PlagueZombie z = PlagueZombie.of(event.getEntity());
        // The callback runs before forget; a null onRemoved skips it, and forget still runs.
        if (z != null && z.onRemoved != null) z.onRemoved.run();
        PlagueZombie.forget(event.getEntity());
    }

    @SubscribeEvent
    public static void onCreeperSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Compares the exact entity type rather than using instanceof. Spawn types not in the list
        // below, such as spawner or spawn egg spawns, pass through.
        if (event.getEntity().m_6095_() != EntityType.f_20558_) return;
        MobSpawnType t = event.getSpawnType();
        if (t == MobSpawnType.NATURAL || t == MobSpawnType.CHUNK_GENERATION
                || t == MobSpawnType.STRUCTURE || t == MobSpawnType.REINFORCEMENT
                || t == MobSpawnType.PATROL) {
            event.setSpawnCancelled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // LOWEST priority runs this after every other FinalizeSpawn handler. Unlike onJoin, it
        // rolls without checking SkeletonKind.assigned.
        if ((event.getEntity() instanceof Skeleton || event.getEntity() instanceof Stray)
                && event.getEntity() instanceof AbstractSkeleton s)
            SkeletonKind.roll(s, event.getLevel().m_213780_());
    }

    // ---- breaching ----

    private record Temp(ResourceKey<Level> dim, BlockPos pos, long until) {}
    /**
     * Temp.until and Breach.at are absolute game times, compared with the level's game time on
     * each tick of the matching dimension.
     */
    private record Breach(ResourceKey<Level> dim, BlockPos pos, UUID player, double before, long at) {}

    /**
     * Both lists are shared by all dimensions. Each level's tick removes only entries whose dim
     * matches it, so entries for a dimension that is not ticking stay queued.
     */
    private static final List<Temp> TEMP = new ArrayList<>();
    private static final List<Breach> BREACHES = new ArrayList<>();

    public static void tempBlock(ServerLevel level, BlockPos pos, int ticks) {
        // With ticks 100 at game time 1000, until is 1100. The first END tick of that dimension at
        // or after 1100 removes the block if it is still f_50033_, and the entry is dropped either
        // way.
        TEMP.add(new Temp(level.m_46472_(), pos.m_7949_(), level.m_46467_() + ticks));
    }

    public static void checkBreach(ServerLevel level, BlockPos pos, Player player, double distanceBefore) {
        // The player is stored by UUID and resolved 5 game ticks later. If the UUID is not found
        // in that level by then, the entry is dropped with no effect.
        BREACHES.add(new Breach(level.m_46472_(), pos.m_7949_(), player.m_20148_(),
                distanceBefore, level.m_46467_() + 5));
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        long now = level.m_46467_();
        // removeIf does the expired work and drops the entry in one pass; entries that are
        // unexpired or belong to another dimension return false and stay.
        TEMP.removeIf(t -> {
            if (t.dim == level.m_46472_() && now >= t.until) {
                if (level.m_8055_(t.pos).m_60713_(Blocks.f_50033_)) level.m_7471_(t.pos, false);
                return true;
            }
            return false;
        });
        BREACHES.removeIf(b -> {
            if (b.dim == level.m_46472_() && now >= b.at) {
                Player p = level.m_46003_(b.player);
                if (p != null) resolveBreach(level, b, p);
                return true;
            }
            return false;
        });
    }

    private static void resolveBreach(ServerLevel level, Breach b, Player p) {
        // Looks only at plague zombies within 32 blocks of the breach; with none, the breach is
        // ignored.
        List<PlagueZombie> near = PlagueZombie.around(level,
                new AABB(b.pos).m_82400_(32));
        if (near.isEmpty()) return;
        // the closest zombie checks whether the player is now reachable, or whether the
        // path ends noticeably closer to them than before
        PlagueZombie probe = near.stream().min(Comparator.comparingDouble(
                z -> z.mob.m_20183_().m_123331_(b.pos))).get();
        Path path = probe.mob.m_21573_().m_6570_(p, 1);
        // With before at 10, a path ending 8 blocks from the player opens the breach because 8 <
        // 8.5, while one ending 9 away does not. A path that satisfies m_77403_ opens it wherever
        // it ends.
        boolean opens = path != null && (path.m_77403_()
                || (path.m_77395_() != null && Math.sqrt(path.m_77395_()
                        .m_77288_().m_123331_(p.m_20183_())) < b.before - 1.5));
        if (!opens) return;
        // Every zombie in the 32-block box is given the breach position and remembers the player,
        // not just the probe; one sound then plays at the breach.
        for (PlagueZombie z : near) {
            z.setBreach(b.pos);
            z.remember(p);
        }
        level.m_5594_(null, b.pos, SoundEvents.f_12601_, SoundSource.HOSTILE, 2, 0.6F);
    }
}
