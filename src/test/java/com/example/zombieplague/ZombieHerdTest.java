/*
 * Tests how herds of plague zombies spawn, what they carry, and when they are kept or removed.
 * spawning turns natural spawning back on and puts the player in creative mode. zombies gathers
 * plague zombies within 64 blocks of the player. zombie adds a plain zombie at y 64 without
 * choosing a kind. box walls an entity into a one-by-two column with a roof. The tests change
 * time, difficulty, terrain and config lines, then tick the world and count or inspect the
 * zombies.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.ZombieKind;
import host.ExampleHost;
import java.lang.ref.WeakReference;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ZombieHerdTest {
    /**
     * Config lines that set every special kind's chance to zero, so spawned zombies stay normal.
     */
    static final String[] NORMAL = {"runnerChance = 0", "bomberChance = 0", "minerChance = 0",
            "fisherChance = 0", "towerChance = 0"};

    static ServerLevel spawning(String... config) {
        ServerLevel level = TestWorld.world(config);
        // TestWorld.world switches this game rule off, and it is switched back on here because
        // these tests need natural spawning.
        level.m_46469_().set(GameRules.f_46134_, true);
        ExampleHost.player.setGameModeHost(ServerPlayer.GameMode.CREATIVE);
        return level;
    }

    static List<Zombie> zombies(ServerLevel level) {
        // Only zombies that pass PlagueZombie.is count, within a box grown by 64 blocks around the
        // player.
        return level.m_6443_(Zombie.class, ExampleHost.player.m_20191_().m_82400_(64), PlagueZombie::is);
    }

    static Zombie zombie(ServerLevel level, double x, double z) {
        Zombie m = EntityType.f_20501_.m_20615_(level);
        m.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(m);
        return m;
    }

    static void box(ServerLevel level, Entity e) {
        // Fills the 3×3×3 cube around the entity's feet except the two middle cells at y 0 and 1.
        // That leaves a two-high shaft with a stone roof, from which the entity cannot walk out.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int y = 0; y <= 2; y++)
            if (dx != 0 || dz != 0 || y == 2) level.m_46597_(e.m_20183_().m_7918_(dx, y, dz), Blocks.STONE.m_49966_());
    }

    @Test
    void herdsSpawnAroundPlayersUpToTheCap() {
        ServerLevel level = spawning("dayPopulation = 5");
        // At time 14000 one tick must spawn a night herd of two or three. The leader must stand
        // between 24 and 49 blocks from the player, and every other member must name it as leader.
        level.setDayTimeHost(14000);
        TestWorld.tick(level, 1);
        List<Zombie> herd = zombies(level);
        assertTrue(herd.size() >= 2 && herd.size() <= 3, "night herd: " + herd.size());
        PlagueZombie leader = herd.stream().map(PlagueZombie::of).filter(PlagueZombie::isLeader).findFirst().get();
        double d = leader.mob.m_20270_(ExampleHost.player);
        assertTrue(d >= 24 && d <= 49, "distance " + d);
        for (Zombie z : herd) {
            assertTrue(ZombieKind.assigned(z));
            if (z != leader.mob) assertSame(leader, PlagueZombie.of(z).getLeader());
        }
        level.setDayTimeHost(1000);
        // After 600 daytime ticks the count must be exactly the configured day population of 5.
        TestWorld.tick(level, 600);
        assertEquals(5, zombies(level).size());
    }

    @Test
    void undergroundPlayersGetCaveHerds() {
        ServerLevel level = spawning();
        // This clears a 101 by 101 cave, two blocks high (y 30 to 31), around the origin, and puts
        // the player in it.
        for (int x = -50; x <= 50; x++) for (int z = -50; z <= 50; z++) for (int y = 30; y <= 31; y++)
            level.m_7731_(new BlockPos(x, y, z), Blocks.AIR.m_49966_(), 2);
        ExampleHost.player.m_7678_(0.5, 30, 0.5, 0, 0);
        TestWorld.tick(level, 400);
        assertTrue(zombies(level).stream().anyMatch(z -> z.m_20186_() < 32), "no zombie in the cave");
    }

    @Test
    void fewNearVillagersNoneOnPeaceful() {
        ServerLevel level = spawning();
        for (int i = 0; i < 2; i++) {
            Entity v = EntityType.VILLAGER.m_20615_(level);
            // Two villagers at (3, 64, 0) and (3, 64, 3), close to the player.
            v.m_7678_(3, 64, 3 * i, 0, 0);
            level.m_7967_(v);
        }
        TestWorld.tick(level, 800);
        assertTrue(zombies(level).size() <= 1);
        // A fresh fixture on peaceful difficulty must spawn no zombies at all in 800 ticks.
        level = spawning();
        level.setDifficultyHost(Difficulty.PEACEFUL);
        TestWorld.tick(level, 800);
        assertEquals(0, zombies(level).size());
    }

    @Test
    void kindsBringTheirLoadout() {
        // With runner chance at 100 and the other chances at zero, each spawned zombie must be a
        // runner with movement speed 0.36.
        ServerLevel level = spawning("runnerChance = 100", "minerChance = 0", "fisherChance = 0",
                "bomberChance = 0", "towerChance = 0");
        TestWorld.tick(level, 1);
        assertFalse(zombies(level).isEmpty());
        for (Zombie z : zombies(level)) {
            assertEquals(ZombieKind.RUNNER, ZombieKind.of(z));
            assertEquals(0.36, z.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        }
        level = TestWorld.world("minerChance = 100");
        for (int i = 0; i < 20; i++) {
            // Zombies added through the helper still get a kind assigned, so with minerChance 100
            // each one holds Items.f_42390_.
            Zombie miner = zombie(level, 10, i);
            assertEquals(Items.f_42390_, miner.m_21205_().m_41720_());
            miner.m_6469_(miner.m_269291_().generic(), 100);
        }
        TestWorld.tick(level, 2);
        // After killing all twenty, no item entity may appear within two ticks, so the pickaxe is
        // never dropped.
        assertTrue(level.entityList().stream().noneMatch(e -> e.m_6095_() == EntityType.ITEM), "pickaxe dropped");
    }

    @Test
    void neverBurnsDrownsOrSpawnsNaturally() {
        ServerLevel level = TestWorld.world();
        // One zombie stands in the open. The other stands in a water column two blocks deep,
        // walled on four sides and capped with stone two blocks above its feet.
        Zombie sun = zombie(level, -30, 0), wet = zombie(level, 30.5, 0.5);
        BlockPos w = wet.m_20183_();
        level.m_46597_(w.m_6630_(2), Blocks.STONE.m_49966_());
        for (BlockPos p : new BlockPos[]{w, w.m_7494_()}) {
            level.m_46597_(p, Blocks.WATER.m_49966_());
            for (BlockPos s : new BlockPos[]{p.m_7918_(1, 0, 0), p.m_7918_(-1, 0, 0), p.m_7918_(0, 0, 1), p.m_7918_(0, 0, -1)})
                level.m_46597_(s, Blocks.STONE.m_49966_());
        }
        // After 2400 ticks the zombie in the open must still be at full health, and the one in
        // water must be alive with no drowned anywhere.
        TestWorld.tick(level, 2400);
        assertEquals(sun.m_21233_(), sun.getHealth());
        assertTrue(wet.m_6084_());
        assertTrue(level.entityList().stream().noneMatch(e -> e.m_6095_() == EntityType.DROWNED));
        // Suffocation-in-wall and cramming damage are both refused.
        assertFalse(sun.m_6469_(sun.m_269291_().inWall(), 5) || sun.m_6469_(sun.m_269291_().cramming(), 5));
        // NATURAL and REINFORCEMENT spawns return null, while an EVENT spawn is admitted and gets
        // a kind.
        assertNull(level.spawnHost(EntityType.f_20501_, 0, 64, 40, MobSpawnType.NATURAL));
        assertNull(level.spawnHost(EntityType.f_20501_, 0, 64, 40, MobSpawnType.REINFORCEMENT));
        assertTrue(ZombieKind.assigned(level.spawnHost(EntityType.f_20501_, 0, 64, 40, MobSpawnType.EVENT)));
    }

    @Test
    void stuckZombieFarFromPlayersIsRemoved() {
        ServerLevel level = TestWorld.world(NORMAL);
        Zombie z = zombie(level, 200.5, 0.5);
        Entity v = EntityType.VILLAGER.m_20615_(level);
        v.m_7678_(206.5, 64, 0.5, 0, 0);
        level.m_7967_(v);
        // The zombie and the villager, six blocks apart at x ≈ 200, are each walled in, so the
        // zombie has a target it can never reach.
        box(level, z);
        box(level, v);
        // At 11800 ticks the zombie is still alive and still targets the villager. By 12200 it has
        // been removed, which bounds the stuck-removal time between the two.
        TestWorld.tick(level, 11800);
        assertSame(v, z.m_5448_());
        assertTrue(z.m_6084_());
        TestWorld.tick(level, 400);
        assertTrue(z.m_213877_());
        // After dropping the local reference, up to twenty GC requests must clear the weak
        // reference, so nothing in the mod still holds the removed zombie.
        WeakReference<Zombie> gone = new WeakReference<>(z);
        z = null;
        for (int i = 0; i < 20 && gone.get() != null; i++) System.gc();
        assertNull(gone.get(), "the removed zombie is let go");
    }
}
