/*
 * Covers spider and skeleton behaviour: a wither skeleton's stare lifting and pulling the player,
 * spider webs turning into timed cobwebs, spiders landing unhurt and leaping, and hostile mobs not
 * harming each other. Each test starts from TestWorld.world and calls SkeletonTest.tough, then
 * spawns mobs with spawnHost or adds a WebShot directly. It checks positions, health, air,
 * effects, block states and the messages in level.sent.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.WebShot;
import com.example.zombieplague.registry.ModEntities;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpiderStareTest {
    @Test
    void staringAtWitherSkeletonLiftsPullsAndDrowns() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player;
        SkeletonTest.tough();
        // The wither skeleton is at x 10.5 and a water row at x 7 crosses between it and the
        // player.
        WitherSkeleton w = level.spawnHost(EntityType.f_20497_, 10.5, 64, 0.5, MobSpawnType.COMMAND);
        for (int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(7, 63, z), Blocks.WATER.m_49966_());
        // The player looks at the skeleton's eye height, so the stare condition holds from the
        // first tick.
        p.lookAtHost(w.m_20185_(), w.m_20188_(), w.m_20189_());
        TestWorld.tick(level, 100);
        assertTrue(p.m_20186_() > 65, "lifted: " + p.m_20182_());
        assertTrue(p.m_20185_() > 1.5, "pulled: " + p.m_20182_());
        // The air value reaching zero or below is the drowning part of the test name.
        assertTrue(p.m_20146_() <= 0, "air: " + p.m_20146_());
        assertTrue(level.sent.contains("actionbar Player TURN YOUR BACK ON IT TO BREAK FREE!"));
        // Looking toward x −20 turns the player's back on the skeleton. Two ticks later the player
        // must have effect f_19591_.
        p.lookAtHost(-20, 65, 0.5);
        TestWorld.tick(level, 2);
        assertTrue(p.hasEffect(MobEffects.f_19591_));
    }

    @Test
    void spiderWebBecomesCobwebForTwoHundredTicks() {
        ServerLevel level = TestWorld.world();
        SkeletonTest.tough();
        for (int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(14, 63, 500 + z), Blocks.WATER.m_49966_());
        ExampleHost.player.m_6034_(0.5, 64, 500.5);
        level.spawnHost(EntityType.SPIDER, 15.5, 64, 500.5, MobSpawnType.COMMAND);
        BlockPos at = ExampleHost.player.m_20183_();
        int t = 0;
        // The check polls the player's block cell for Blocks.f_50033_ for up to 200 ticks. The
        // count t shows whether a web ever landed.
        while (t < 200 && !level.m_8055_(at).m_60713_(Blocks.f_50033_)) { TestWorld.tick(level, 1); t++; }
        assertTrue(t < 200, "web landed");
        // Still there 198 ticks later and cleared 3 ticks after that, the web must last about the
        // two hundred ticks in the test name.
        TestWorld.tick(level, 198);
        assertTrue(level.m_8055_(at).m_60713_(Blocks.f_50033_));
        TestWorld.tick(level, 3);
        assertTrue(level.m_8055_(at).m_60795_());
    }

    @Test
    void spiderTakesNoFallDamageAndLeaps() {
        ServerLevel level = TestWorld.world();
        SkeletonTest.tough();
        // The spider starts 20 blocks above the y 64 ground. Health still at 16 after it lands
        // shows the fall did it no harm.
        Spider s = level.spawnHost(EntityType.SPIDER, 8.5, 84, 0.5, MobSpawnType.COMMAND);
        while (!s.m_20096_()) TestWorld.tick(level, 1);
        assertEquals(16, s.getHealth());
        double top = 0;
        // The highest y over the next 60 ticks must go above 65, about a block over the ground,
        // which counts as a leap.
        for (int i = 0; i < 60; i++) { TestWorld.tick(level, 1); top = Math.max(top, s.m_20186_()); }
        assertTrue(top > 65, "leapt: " + top);
    }

    @Test
    void hostileMobsSpareEachOther() {
        // Setting both special skeleton chances to zero keeps the skeleton an ordinary archer.
        ServerLevel level = TestWorld.world("minigunSkeletonChance = 0.0", "bombSkeletonChance = 0.0");
        SkeletonTest.tough();
        Zombie z = level.spawnHost(EntityType.f_20501_, 3.5, 64, 0.5, MobSpawnType.COMMAND);
        Skeleton s = level.spawnHost(EntityType.f_20524_, 6.5, 64, 0.5, MobSpawnType.COMMAND);
        z.m_21557_(true);
        TestWorld.tick(level, 60);
        assertTrue(SkeletonTest.shots(level) > 0);
        // Shots were fired, yet the zombie keeps 20 health while the player's health falls below
        // 1000. So the arrows hit the player and not the zombie.
        assertEquals(20, z.getHealth());
        assertTrue(ExampleHost.player.getHealth() < 1000, "arrows reached the player");
        // Mob-attack damage from the skeleton must be refused outright, and setting the skeleton
        // as target must not stick.
        assertFalse(z.m_6469_(z.m_269291_().mobAttack(s), 5));
        z.m_6710_(s);
        assertNotEquals(s, z.m_5448_());
        assertEquals(20, z.getHealth());
    }

    @Test
    void webShotHittingABlockWebsTheCellBeside() {
        ServerLevel level = TestWorld.world();
        // The shot starts at x 700.5 and flies along +x into stone at x 705, so the web must
        // appear in x 704, the cell just before the wall.
        BlockPos wall = new BlockPos(705, 64, 0), beside = wall.m_7918_(-1, 0, 0);
        level.m_7731_(wall, Blocks.STONE.m_49966_(), 3);
        WebShot w = ModEntities.WEB_SHOT.get().m_20615_(level);
        w.m_7678_(700.5, 64.5, 0.5, 0, 0);
        w.m_20256_(new Vec3(1, 0, 0));
        level.m_7967_(w);
        TestWorld.tick(level, 10);
        assertTrue(level.m_8055_(beside).m_60713_(Blocks.f_50033_));
        assertTrue(level.m_8055_(wall).m_60713_(Blocks.STONE));
        // Two hundred more ticks clear that cobweb, the same lifetime as the spider's web.
        TestWorld.tick(level, 200);
        assertTrue(level.m_8055_(beside).m_60795_());
    }
}
