/*
 * Checks skeleton variants through the test world: the minigun burst and countdown name, a bomb
 * arrow's crater, bow and sword swapping, burning at night turning into a wither skeleton, its
 * homing fireball, floating in water, and the fireball burning out. Variants are picked by config
 * chances given to TestWorld.world, spawned as COMMAND with spawnHost, and observed through
 * level.sent, equipment, names and positions.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.HomingFireball;
import com.example.zombieplague.registry.ModEntities;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SkeletonTest {
    /**
     * Counts shoot sounds in level.sent, so each count is a total for the whole test.
     */
    static long shots(ServerLevel level) {
        return level.sent.stream().filter(s -> s.startsWith("sound entity.skeleton.shoot")).count();
    }

    /**
     * Sets the player's f_22276_ base and m_21153_ to 1000 for tests where skeletons shoot at the
     * player.
     */
    static void tough() {
        ExampleHost.player.m_21051_(Attributes.f_22276_).m_22100_(1000);
        ExampleHost.player.m_21153_(1000);
    }

    @Test
    void minigunSkeletonFiresBurstThenCountsDown() {
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 100.0");
        tough();
        Skeleton s = level.spawnHost(EntityType.f_20524_, 10.5, 64, 0.5, MobSpawnType.COMMAND);
        assertEquals(60, s.getHealth());
        assertTrue(s.getItemBySlot(EquipmentSlot.HEAD).m_150930_(Items.f_41855_));
        assertTrue(s.isCustomNameVisible());
        // No shot in the first 30 ticks; by 70 the name reads FIRING, by 150 exactly 50 shots.
        TestWorld.tick(level, 30);
        assertEquals(0, shots(level));
        TestWorld.tick(level, 40);
        assertEquals("FIRING", s.getCustomName().getString());
        TestWorld.tick(level, 80);
        assertEquals(50, shots(level));
        // Then one word, a space, whole seconds and s.
        assertTrue(s.getCustomName().getString().matches("\\S+ \\d+s"), s.getCustomName().getString());
    }

    @Test
    void bombSkeletonsExplosiveArrowBlowsCrater() {
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 0.0", "bombSkeletonChance = 100.0");
        tough();
        Skeleton s = level.spawnHost(EntityType.f_20524_, 10.5, 64, 0.5, MobSpawnType.COMMAND);
        assertTrue(s.getItemBySlot(EquipmentSlot.HEAD).m_150930_(Items.f_41996_));
        TestWorld.tick(level, 80);
        int air = 0;
        // x -3 to 4, y 61 to 63, z -3 to 4 is 192 blocks below y 64; any air counts as a crater.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-3, 61, -3), new BlockPos(4, 63, 4)))
            if (level.m_8055_(p).m_60795_()) air++;
        assertTrue(air > 0, "crater: " + air);
        assertTrue(level.sent.stream().anyMatch(l -> l.startsWith("sound entity.generic.explode")));
    }

    @Test
    void skeletonSwapsBowAndSword() {
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 0.0", "bombSkeletonChance = 0.0");
        tough();
        Skeleton s = level.spawnHost(EntityType.f_20524_, 10.5, 64, 0.5, MobSpawnType.COMMAND);
        TestWorld.tick(level, 30);
        assertTrue(shots(level) > 0);
        assertFalse(s.m_6060_(), "no sun burning");
        // 2 blocks away it must hold f_42383_ within 3 ticks; 8 away, f_42411_.
        s.m_6034_(2.5, 64, 0.5);
        TestWorld.tick(level, 3);
        assertTrue(s.m_21205_().m_150930_(Items.f_42383_), "sword");
        s.m_6034_(8.5, 64, 0.5);
        TestWorld.tick(level, 3);
        assertTrue(s.m_21205_().m_150930_(Items.f_42411_), "bow");
    }

    @Test
    void skeletonBurningAtNightBecomesWitherSkeleton() {
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 0.0", "bombSkeletonChance = 0.0");
        Skeleton day = level.spawnHost(EntityType.f_20524_, 30.5, 64, 0.5, MobSpawnType.COMMAND);
        day.setSecondsOnFire(10);
        TestWorld.tick(level, 80);
        // Burning by day for 80 ticks leaves 20 health and the skeleton present.
        assertEquals(20, day.getHealth());
        assertFalse(day.m_213877_());
        day.m_146870_();
        level.setDayTimeHost(14000);
        Skeleton s = level.spawnHost(EntityType.f_20524_, 30.5, 64, 0.5, MobSpawnType.COMMAND);
        s.setSecondsOnFire(10);
        // At 14000 it is still there after 55 ticks and gone by 65, with an f_42425_-holding
        // wither skeleton within 2 blocks.
        TestWorld.tick(level, 55);
        assertFalse(s.m_213877_());
        TestWorld.tick(level, 10);
        assertTrue(s.m_213877_());
        WitherSkeleton w = level.m_45976_(WitherSkeleton.class, s.m_20191_().m_82400_(2)).get(0);
        assertTrue(w.m_21205_().m_150930_(Items.f_42425_));
    }

    @Test
    void witherSkeletonShootsHomingFireball() {
        ServerLevel level = TestWorld.world();
        tough();
        WitherSkeleton w = level.spawnHost(EntityType.f_20497_, 15.5, 64, 0.5, MobSpawnType.COMMAND);
        assertEquals(0.875, w.m_20205_(), 1e-6);
        // Seven water blocks at x 8 lie between the wither skeleton at 15.5 and x 0.
        for (int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(8, 63, z), Blocks.WATER.m_49966_());
        HomingFireball f = null;
        for (int i = 0; i < 100 && f == null; i++) {
            TestWorld.tick(level, 1);
            var found = level.m_45976_(HomingFireball.class, w.m_20191_().m_82400_(3));
            if (!found.isEmpty()) f = found.get(0);
        }
        assertNotNull(f);
        // Normalized z before walkHost(0, 0.4); 10 ticks later it must exceed this by 0.3.
        double z0 = f.m_20184_().m_82541_().f_82481_;
        ExampleHost.player.walkHost(0, 0.4);
        TestWorld.tick(level, 10);
        assertTrue(f.m_20184_().m_82541_().f_82481_ > z0 + 0.3, "curves after the player: " + f.m_20184_());
    }

    @Test
    void skeletonsAndStraysFloatAndStraysDontBurnByDay() {
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 0.0", "bombSkeletonChance = 0.0");
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-700, 56, -2), new BlockPos(-690, 63, 2)))
            level.m_7731_(p, Blocks.WATER.m_49966_(), 3);
        Skeleton s = level.spawnHost(EntityType.f_20524_, -698.5, 57, 0.5, MobSpawnType.COMMAND);
        Stray st = level.spawnHost(EntityType.STRAY, -692.5, 57, 0.5, MobSpawnType.COMMAND);
        TestWorld.tick(level, 200);
        assertTrue(s.m_20186_() > 62 && st.m_20186_() > 62, s.m_20186_() + " " + st.m_20186_());
        Stray sun = level.spawnHost(EntityType.STRAY, -710.5, 64, 0.5, MobSpawnType.COMMAND);
        sun.setSecondsOnFire(10);
        TestWorld.tick(level, 40);
        assertFalse(sun.m_6060_());
        assertEquals(20, sun.getHealth());
    }

    @Test
    void homingFireballBurnsOutAfterHundredTicks() {
        ServerLevel level = TestWorld.world();
        HomingFireball f = ModEntities.HOMING_FIREBALL.get().m_20615_(level);
        f.m_7678_(-800.5, 200, 0.5, 0, 0);
        level.m_7967_(f);
        // At y 200, far from everything, it survives 100 ticks and is gone by 102.
        TestWorld.tick(level, 100);
        assertFalse(f.m_213877_());
        TestWorld.tick(level, 2);
        assertTrue(f.m_213877_());
    }
}
