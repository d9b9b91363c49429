/*
 * Tests how zombies sense players and other events: footsteps by walking, sneaking and sprinting,
 * explosions to investigate, targets lost by day, night-time sensing with a speed boost, and how
 * herd leaders and followers behave. Most zombies are walled in with ZombieHerdTest.box so that
 * only their target or investigation changes. Each case drives the world and then reads the
 * target, getInvestigate, the leader, positions or navigation targets.
 */
package com.example.zombieplague;

import static com.example.zombieplague.ZombieHerdTest.zombie;
import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.PlagueZombie;
import host.ExampleHost;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ZombieSensesTest {
    @Test
    void walkingPlayerIsHeardAndTheHerdCalledSneakingOneIsNot() {
        for (boolean sneak : new boolean[]{false, true}) {
            ServerLevel level = TestWorld.world();
            ServerPlayer p = ExampleHost.player;
            p.m_7678_(-5.5, 64, 0.5, 0, 0);
            // From the player at (−5.5, 0.5) the near zombie is about 7.8 blocks away and the far
            // one about 18.0. Both are walled in, so neither can walk toward the player.
            Zombie near = zombie(level, 0.5, 5.5), far = zombie(level, 0.5, 17.5);
            ZombieHerdTest.box(level, near);
            ZombieHerdTest.box(level, far);
            p.setShiftKeyDown(sneak);
            p.walkHost(0.2, 0);
            TestWorld.tick(level, 50);
            // Walking makes both zombies target the player, including the far one past the near
            // one's hearing, and the ambient call is sent. Sneaking leaves both with no target and
            // sends no call.
            assertSame(sneak ? null : p, near.m_5448_());
            assertSame(sneak ? null : p, far.m_5448_());
            assertEquals(!sneak, level.sent.stream().anyMatch(s -> s.startsWith("sound entity.zombie.ambient")));
        }
    }

    @Test
    void sprintingStepsCarryFartherThanWalking() {
        for (boolean sprint : new boolean[]{false, true}) {
            ServerLevel level = TestWorld.world();
            Zombie z = zombie(level, 0.5, 12.5);
            ZombieHerdTest.box(level, z);
            ExampleHost.player.setSprinting(sprint);
            ExampleHost.player.walkHost(0.2, 0);
            TestWorld.tick(level, 30);
            // At this spacing, sprinting steps must be heard within 30 ticks and walking steps not
            // at all.
            assertSame(sprint ? ExampleHost.player : null, z.m_5448_());
        }
    }

    @Test
    void explosionIsInvestigatedUntilArrival() {
        ServerLevel level = TestWorld.world();
        PlagueZombie z = PlagueZombie.of(zombie(level, 60.5, 0.5));
        level.m_254849_(null, 70.5, 64, 0.5, 1, Level.ExplosionInteraction.NONE);
        // The explosion sets the investigation at once, before any tick, to the block containing
        // the blast point.
        assertEquals(new BlockPos(70, 64, 0), z.getInvestigate());
        for (int i = 0; i < 150 && z.getInvestigate() != null; i++) level.tickWorld();
        assertNull(z.getInvestigate());
        // The investigation ends within 150 ticks with the zombie past x 68, within about 2.5
        // blocks of the blast at 70.5.
        assertTrue(z.mob.m_20185_() > 68, "at " + z.mob.m_20185_());
    }

    @Test
    void byDayAnUnheardTargetFadesIntoAnInvestigation() {
        ServerLevel level = TestWorld.world(ZombieHerdTest.NORMAL);
        Zombie z = zombie(level, 10.5, 0.5);
        ZombieHerdTest.box(level, z);
        // A player hit gives the walled-in zombie the player as target. By day it must keep that
        // target at 150 ticks and have lost it by 250.
        z.m_6469_(z.m_269291_().playerAttack(ExampleHost.player), 1);
        TestWorld.tick(level, 150);
        assertSame(ExampleHost.player, z.m_5448_());
        TestWorld.tick(level, 100);
        assertNull(z.m_5448_());
        // When the target is dropped, an investigation of block (0, 64, 0) takes its place.
        assertEquals(new BlockPos(0, 64, 0), PlagueZombie.of(z).getInvestigate());
    }

    @Test
    void atNightTheySensePlayersAndSpeedUp() {
        ServerLevel level = TestWorld.world(ZombieHerdTest.NORMAL);
        level.setDayTimeHost(14000);
        Zombie z = zombie(level, 30.5, 0.5);
        TestWorld.tick(level, 41);
        assertSame(ExampleHost.player, z.m_5448_());
        // After 41 night ticks a zombie 30 blocks away targets the player, and its speed is the
        // base 0.23 times 1.35, which is 0.3105.
        assertEquals(0.23 * 1.35, z.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void followersWalkBackAndLeadersMerge() {
        ServerLevel level = TestWorld.world();
        // a and c are walled in four blocks apart. b starts ten blocks from a and is made a
        // follower of a.
        Zombie a = zombie(level, 100.5, 0.5), b = zombie(level, 110.5, 0.5), c = zombie(level, 96.5, 0.5);
        ZombieHerdTest.box(level, a);
        ZombieHerdTest.box(level, c);
        PlagueZombie.of(b).setLeader(a.m_20148_());
        double min = 99;
        // The ticking happens in the loop update, so each distance is read before the next tick.
        for (int i = 0; i < 210; i++, level.tickWorld()) min = Math.min(min, b.m_20270_(a));
        assertTrue(min < 3.5, "follower came to " + min);
        // Of the two walled-in leaders, the one with the smaller UUID keeps leading and the other
        // becomes its follower.
        boolean aLeads = a.m_20148_().compareTo(c.m_20148_()) < 0;
        assertSame(PlagueZombie.of(aLeads ? a : c), PlagueZombie.of(aLeads ? c : a).getLeader());
    }

    @Test
    void aFoundTargetEndsTheInvestigation() {
        ServerLevel level = TestWorld.world(ZombieHerdTest.NORMAL);
        ServerPlayer p = ExampleHost.player;
        ZombieHerdTest.box(level, p);
        Zombie z = zombie(level, 10.5, 0.5);
        // The explosion at x 30.5 starts an investigation away from the walled-in player near the
        // origin. Twenty ticks later the player hit gives the zombie a target.
        level.m_254849_(null, 30.5, 64, 0.5, 1, Level.ExplosionInteraction.NONE);
        TestWorld.tick(level, 20);
        z.m_6469_(z.m_269291_().playerAttack(p), 1);
        double max = 0;
        // Only positions after the first 80 ticks count. A maximum x below 3.5 means the zombie
        // stayed by the player instead of going on to the blast.
        for (int i = 0; i < 180; i++, level.tickWorld()) if (i > 80) max = Math.max(max, z.m_20185_());
        assertTrue(max < 3.5, "stays by the walled-in player: " + max);
        assertSame(p, z.m_5448_());
    }

    @Test
    void leadersStrollFarMoreOftenThanFollowers() {
        ServerLevel level = TestWorld.world(ZombieHerdTest.NORMAL);
        Zombie lead = zombie(level, 200.5, 0.5), post = zombie(level, 340.5, 0.5);
        ZombieHerdTest.box(level, post);
        Zombie[] fs = new Zombie[4];
        // Four followers start at x 343.5, at z −1.5, 0.5, 2.5 and 4.5, behind the walled-in
        // leader post. The lone leader is far off at x 200.5.
        for (int k = 0; k < 4; k++) PlagueZombie.of(fs[k] = zombie(level, 343.5, 2 * k - 1.5)).setLeader(post.m_20148_());
        Set<BlockPos> leadTo = new HashSet<>(), followTo = new HashSet<>();
        for (int i = 0; i < 6000; i++, level.tickWorld()) {
            leadTo.add(lead.m_21573_().getTargetPos());
            for (Zombie f : fs) followTo.add(f.m_21573_().getTargetPos());
        }
        // post's own block is not counted as a follower destination.
        followTo.remove(post.m_20183_());
        // Over 6000 ticks the one leader's count of distinct destinations, doubled, must be larger
        // than all four followers' destinations combined.
        assertTrue(2 * leadTo.size() > followTo.size(), "one leader " + leadTo.size() + ", four followers " + followTo.size());
    }
}
