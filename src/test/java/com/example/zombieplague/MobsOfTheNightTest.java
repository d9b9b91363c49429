/*
 * Checks night mobs through the test world: an enderman that strikes from behind, holds a grudge
 * and comes to the bed; a ghost creeper that announces itself, passes a wall, swells and shrugs
 * off some damage; an evoker that rises, lands and rests; an enderman that keeps the player who
 * hit it; and a cap of one ghost creeper. Tests advance with TestWorld.tick or level.tickWorld and
 * assert on targets, positions, effects and level.sent.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MobsOfTheNightTest {
    @Test
    void endermanStalksStrikesFromBehindLeavesGrudgeAndComesToTheBed() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player;
        EnderMan e = EntityType.f_20566_.m_20615_(level);
        e.m_7678_(5.5, 64, 0.5, 0, 0);
        level.m_7967_(e);
        e.f_21345_.m_262460_(g -> g instanceof RandomStrollGoal); // it stays within striking reach
        // A carved pumpkin in slot 3 of f_35975_ must leave the enderman with no target after 20
        // ticks of being looked at.
        p.m_150109_().f_35975_.set(3, new ItemStack(Items.CARVED_PUMPKIN));
        p.lookAtHost(e.m_20185_(), e.m_20188_(), e.m_20189_());
        TestWorld.tick(level, 20);
        assertNull(e.m_5448_(), "a carved pumpkin hides the look");
        p.m_150109_().f_35975_.set(3, ItemStack.f_41583_);
        // last starts at -30 so a strike on tick 0 passes the 30-tick gap check.
        int hits = 0, last = -30;
        for (int i = 0; i < 95; i++) {
            p.lookAtHost(e.m_20185_(), e.m_20188_(), e.m_20189_());
            // Health is reset to 20 before each tick, so anything below 20 afterwards means a
            // strike that tick.
            p.m_21153_(20);
            level.tickWorld();
            if (p.getHealth() < 20) {
                hits++;
                assertTrue(i - last >= 30, "at most one strike in 30 ticks");
                last = i;
                // A negative dot of m_20252_(1) with the vector to the enderman puts it behind the
                // player.
                assertTrue(p.m_20252_(1).m_82526_(e.m_20182_().m_82546_(p.m_20182_())) < 0, "behind the player");
            }
        }
        assertEquals(p, e.m_5448_());
        // At least 30 ticks apart, 95 ticks fit at most 4 strikes, at 0, 30, 60 and 90.
        assertTrue(hits >= 2 && hits <= 4, "hits: " + hits);
        p.lookAtHost(p.m_20185_() - 10, p.m_20188_(), p.m_20189_());
        TestWorld.tick(level, 205);
        assertTrue(p.getPersistentData().m_128471_(EndermanStalker.GRUDGE));
        assertNull(e.m_5448_());
        assertTrue(e.m_20270_(p) > 4, "teleported away: " + e);
        level.setDayTimeHost(14000);
        p.startSleepingHost(new BlockPos(0, 64, 0));
        TestWorld.tick(level, 41);
        // 41 ticks after sleeping at 14000 the player is awake, with exactly one other enderman
        // targeting them within 3 blocks.
        assertFalse(p.m_5803_());
        List<Entity> hunters = level.entityList().stream()
                .filter(x -> x instanceof EnderMan m && m != e && m.m_5448_() == p && m.m_20270_(p) < 3).toList();
        assertEquals(1, hunters.size());
    }

    @Test
    void ghostCreeperSpawnsAnnouncesFliesThroughWallsAndSwells() {
        ServerLevel level = TestWorld.world("ghostCreeperChance = 100.0");
        ServerPlayer p = ExampleHost.player;
        // Even at chance 100, a natural f_20558_ spawn is refused.
        assertNull(level.spawnHost(EntityType.f_20558_, 20, 64, 0, MobSpawnType.NATURAL), "natural creeper refused");
        level.m_46469_().set(GameRules.f_46134_, true);
        TestWorld.tick(level, 41);
        level.m_46469_().set(GameRules.f_46134_, false);
        // f_46134_ is on for only 41 ticks; then all but the player and creepers are removed and
        // the first creeper is used.
        for (Entity x : level.entityList()) if (x != p && !(x instanceof Creeper)) level.removeEntityHost(x);
        Creeper c = (Creeper) level.entityList().stream().filter(x -> x instanceof Creeper).findFirst().orElseThrow();
        double d = c.m_20270_(p);
        // 40 to 70 blocks away, y 67 or more, and 40 from m_21233_.
        assertTrue(d > 39 && d < 71 && c.m_20186_() >= 67, "in the air 40-70 blocks away: " + c);
        assertEquals(40, c.m_21233_());
        // a wall halfway, across the line to the player
        BlockPos mid = BlockPos.m_274561_((c.m_20185_() + p.m_20185_()) / 2, 64, (c.m_20189_() + p.m_20189_()) / 2);
        for (BlockPos b : BlockPos.m_121940_(mid.m_7918_(-2, 0, -2), mid.m_7918_(2, 6, 2)))
            level.m_46597_(b, Blocks.STONE.m_49966_());
        TestWorld.tick(level, 20);
        assertTrue(level.sent.contains("chat Player I SEE YOU"), String.valueOf(level.sent));
        boolean inWall = false;
        // Up to 400 ticks until within 3 blocks, noting whether its block position was ever stone.
        for (int i = 0; i < 400 && c.m_20270_(p) >= 3; i++) {
            level.tickWorld();
            inWall |= level.m_8055_(c.m_20183_()).m_60713_(Blocks.STONE);
        }
        assertTrue(inWall, "passed through the wall");
        assertTrue(c.m_20270_(p) < 3);
        level.tickWorld();
        assertEquals(1, c.getSwellDir());
        assertFalse(c.m_6469_(c.m_269291_().inWall(), 5));
        assertFalse(c.m_6469_(c.m_269291_().fall(), 5));
        assertFalse(c.m_6469_(c.m_269291_().m_269063_(), 5) || c.m_6469_(c.m_269291_().cramming(), 5));
        double before = c.m_20270_(p);
        c.m_6469_(c.m_269291_().playerAttack(p), 1);
        TestWorld.tick(level, 3);
        // A player hit must push it over half a block farther within 3 ticks and set swell to -1.
        assertTrue(c.m_20270_(p) > before + 0.5, "knocked back");
        assertEquals(-1, c.getSwellDir());
    }

    @Test
    void evokerHoversComesDownAndRests() {
        ServerLevel level = TestWorld.world();
        Evoker ev = EntityType.f_20568_.m_20615_(level);
        ev.m_7678_(10.5, 64, 0.5, 0, 0);
        level.m_7967_(ev);
        assertEquals(50, ev.m_21233_());
        ev.m_6710_(ExampleHost.player);
        double top = 0;
        boolean slow = false;
        int t = 0;
        // Stops once f_19591_ has been seen and the evoker is on the ground, or at 400; top y must
        // exceed 66, over 2 above its start.
        for (; t < 400 && !(slow && ev.m_20096_()); t++) {
            level.tickWorld();
            top = Math.max(top, ev.m_20186_());
            slow |= ev.hasEffect(MobEffects.f_19591_);
        }
        assertTrue(top > 66, "rose: " + top);
        assertTrue(slow && ev.m_20096_(), "came down under slow falling");
        // f_19620_ stays off for 190 ticks after landing and returns within 40 more.
        for (int i = 0; i < 190; i++) {
            level.tickWorld();
            assertFalse(ev.hasEffect(MobEffects.f_19620_), "rests");
        }
        TestWorld.tick(level, 40);
        assertTrue(ev.hasEffect(MobEffects.f_19620_), "hovers again");
    }

    @Test
    void aHitMakesAnEndermanHuntOnlyThatPlayer() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player, other = new ServerPlayer(level, "Other");
        EnderMan e = EntityType.f_20566_.m_20615_(level);
        e.m_7678_(-5.5, 64, 0.5, 0, 0);
        level.m_7967_(e);
        e.m_6710_(p);
        // m_6710_ alone gives no target; after a hit from p and 40 ticks p is the target, and
        // m_6710_ to other does not replace it.
        assertNull(e.m_5448_(), "not stalked, not hunted");
        e.m_6469_(e.m_269291_().playerAttack(p), 1);
        TestWorld.tick(level, 40);
        assertSame(p, e.m_5448_());
        e.m_6710_(other);
        assertSame(p, e.m_5448_());
    }

    @Test
    void atMostOneGhostCreeperNearAPlayer() {
        ServerLevel level = ZombieHerdTest.spawning("ghostCreeperChance = 100.0");
        // The count is checked before each of 400 tickWorld calls, then at least one creeper must
        // exist.
        for (int i = 0; i < 400; i++, level.tickWorld())
            assertTrue(level.entityList().stream().filter(x -> x instanceof Creeper).count() <= 1);
        assertTrue(level.entityList().stream().anyMatch(x -> x instanceof Creeper));
    }
}
