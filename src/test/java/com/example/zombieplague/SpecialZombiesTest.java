/*
 * Tests the special zombie kinds against scripted terrain: a bomber breaching a wall, a bomber's
 * fuse in the open, a fisher's hook, miners digging into a sealed box, and a tower zombie stacking
 * recruits. Each test builds stone with fill, spawns zombies through the local zombie helper,
 * often makes one hear the shared ExampleHost player, then steps the world tick by tick. The
 * checks look at block states, positions, stack size, text displays tagged with
 * PlagueEvents.TIMER_TAG, and the strings the level records in sent.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.PlagueZombie;
import com.example.zombieplague.entity.ZombieHook;
import com.example.zombieplague.entity.ZombieKind;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class SpecialZombiesTest {
    /**
     * ZombieKind.apply runs before the zombie is added to the level, so the kind is already set by
     * the time the level holds it.
     */
    static Zombie zombie(ServerLevel level, ZombieKind kind, double x, double y, double z) {
        Zombie m = EntityType.f_20501_.m_20615_(level);
        m.m_7678_(x, y, z, 0, 0);
        ZombieKind.apply(m, kind);
        level.m_7967_(m);
        return m;
    }

    static void fill(ServerLevel level, BlockState s, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1)))
            level.m_7731_(p, s, 3);
    }

    static boolean stone(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.STONE);
    }

    @Test
    void bomberBreachesAWallAndTheHerdGoesThrough() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player;
        // The wall is two blocks thick (x 3 to 4), six high (y 62 to 67) and thirteen wide (z −6
        // to 6), so the bomber at x 8.5 can only reach the low-x side through it.
        fill(level, Blocks.STONE.m_49966_(), 3, 62, -6, 4, 67, 6);
        Zombie bomber = zombie(level, ZombieKind.BOMBER, 8.5, 64, 0.5);
        // The loop stops as soon as the bomber is gone, and is capped at 200 ticks so a bomber
        // that never goes off fails the next assertion instead of looping forever.
        PlagueZombie.of(bomber).hear(p, false);
        int t = 0;
        while (bomber.m_6084_() && t++ < 200) TestWorld.tick(level, 1);
        assertFalse(bomber.m_6084_(), "bomber exploded");
        // All three cells on the bomber's line at z 0 must have stopped being stone: both wall
        // layers at y 64, plus x 3 at y 65.
        assertFalse(stone(level, 4, 64, 0) || stone(level, 3, 64, 0) || stone(level, 3, 65, 0), "hole in the wall");
        // the herd near the blast (added now, so that idle strolling can't scatter it beforehand)
        Zombie a = zombie(level, ZombieKind.NORMAL, 14.5, 64, 0.5);
        // The herd zombies are spawned only after the blast.
        Zombie b = zombie(level, ZombieKind.NORMAL, 12.5, 64, 2.5);
        TestWorld.tick(level, 5);
        for (Zombie z : new Zombie[]{a, b}) {
            // Five ticks after spawning, each herd zombie must already have a breach recorded and
            // have the player as its target.
            assertNotNull(PlagueZombie.of(z).getBreach());
            assertSame(p, z.m_5448_());
        }
        TestWorld.tick(level, 100);
        // An x below 3 puts a zombie past the wall's low-x face, so it has gone through the hole.
        assertTrue(a.m_20185_() < 3 && b.m_20185_() < 3, "through the breach: " + a + " " + b);
    }

    @Test
    void bomberInTheOpenExplodesAfterItsFuse() {
        ServerLevel level = TestWorld.world();
        Zombie bomber = zombie(level, ZombieKind.BOMBER, 2.5, 64, 0.5);
        PlagueZombie.of(bomber).hear(ExampleHost.player, false);
        TestWorld.tick(level, 29);
        assertTrue(bomber.m_6084_());
        assertTrue(level.sent.stream().anyMatch(s -> s.startsWith("sound entity.creeper.primed")));
        assertTrue(level.sent.stream().anyMatch(s -> s.startsWith("particle smoke")));
        TestWorld.tick(level, 1);
        assertFalse(bomber.m_6084_());
        assertTrue(level.sent.stream().anyMatch(s -> s.contains("explode")));
    }

    @Test
    void fisherHooksThePlayerTowardIt() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player;
        // A four-high pillar at x 10 puts the fisher on top at y 68, so it stands above the
        // player.
        fill(level, Blocks.STONE.m_49966_(), 10, 64, 0, 10, 67, 0);
        Zombie fisher = zombie(level, ZombieKind.FISHER, 10.5, 68, 0.5);
        PlagueZombie.of(fisher).hear(p, false);
        ZombieHook hook = null;
        // The entity list is scanned every tick for up to 80 ticks, so the hook is caught however
        // briefly it exists.
        for (int t = 0; t < 80 && hook == null; t++) {
            TestWorld.tick(level, 1);
            for (Entity e : level.entityList()) if (e instanceof ZombieHook h) hook = h;
        }
        assertNotNull(hook, "hook thrown");
        TestWorld.tick(level, 15);
        assertTrue(hook.m_213877_(), "hook gone");
        // The fisher is at x 10.5, so any player x above 1.5 counts as being pulled toward it.
        assertTrue(p.m_20185_() > 1.5, "pulled toward the fisher: " + p);
        assertTrue(level.sent.stream().anyMatch(s -> s.startsWith("particle dust")));
    }

    /** Night, and the player (at the origin) shut in a stone box. */
    static ServerLevel sealedBoxAtNight() {
        ServerLevel level = TestWorld.world();
        // With the time set to 18000 the box is tested at night. The stone shell spans −2 to 2 in
        // x and z and y 63 to 67, and it is hollowed out from −1 to 1 and y 64 to 66. That leaves
        // walls one block thick at x ±2.
        level.setDayTimeHost(18000);
        fill(level, Blocks.STONE.m_49966_(), -2, 63, -2, 2, 67, 2);
        fill(level, Blocks.AIR.m_49966_(), -1, 64, -1, 1, 66, 1);
        return level;
    }

    @Test
    void minerTunnelsIntoASealedBoxAndOthersFollow() {
        ServerLevel level = sealedBoxAtNight();
        // The cell (6, 63, 0) lies under the miner's route, and it must end up as Blocks.f_50652_
        // for the "gap filled" check to pass.
        level.m_7471_(new BlockPos(6, 63, 0), false);
        Zombie miner = zombie(level, ZombieKind.MINER, 9.5, 64, 0.5);
        Zombie follower = zombie(level, ZombieKind.NORMAL, 12.5, 64, 8.5);
        int timer = -1, first = -1, second = -1;
        String text = "";
        // Each tick records the first tick a timer display appears and the first tick each of the
        // two wall cells at x 2 (y 65, then y 64) stops being stone.
        for (int t = 0; t < 240; t++) {
            TestWorld.tick(level, 1);
            if (timer < 0 && timers(level) > 0) timer = t;
            for (Entity e : level.entityList()) if (e instanceof Display.TextDisplay d) text = d.textHost();
            if (first < 0 && !stone(level, 2, 65, 0)) first = t;
            if (second < 0 && !stone(level, 2, 64, 0)) second = t;
        }
        assertTrue(level.m_8055_(new BlockPos(6, 63, 0)).m_60713_(Blocks.f_50652_), "gap filled");
        // Each block must take at least 44 ticks. Digging that starts at tick 10 therefore cannot
        // open y 65 before tick 54, or y 64 before tick 98.
        assertTrue(timer >= 0 && first - timer >= 44 && second - first >= 44, timer + " " + first + " " + second);
        // The last timer text seen must contain the pick symbol followed by seconds with one
        // decimal, for example "⛏ 2.2s".
        assertTrue(text.matches(".*⛏ \\d\\.\\ds.*"), text);
        assertEquals(0, timers(level));
        assertTrue(level.sent.stream().anyMatch(s -> s.startsWith("crack")));
        // The follower started at (12.5, 8.5). Ending with x below 2.5 and |z| below 1.5 puts it
        // inside the box, so it came in through the miner's tunnel.
        assertTrue(follower.m_20185_() < 2.5 && Math.abs(follower.m_20189_()) < 1.5, "followed the tunnel: " + follower);
        // A fresh text display tagged with the timer tag must be refused when added, which guards
        // against leftover timers after a reload.
        Display.TextDisplay stale = EntityType.f_268607_.m_20615_(level);
        stale.m_20049_(PlagueEvents.TIMER_TAG);
        assertFalse(level.m_7967_(stale));
    }

    @Test
    void minerPushedOutOfReachReplansAndDigsOn() {
        ServerLevel level = sealedBoxAtNight();
        Zombie miner = zombie(level, ZombieKind.MINER, 9.5, 64, 0.5);
        // The miner is moved only after its first timer appears, so it is already partway through
        // a block when it is taken away.
        for (int t = 0; t < 200 && timers(level) == 0; t++) TestWorld.tick(level, 1);
        miner.m_6027_(9.5, 64, 6.5);
        TestWorld.tick(level, 400);
        // Within 2 blocks of the origin on both axes means the miner got into the box after it was
        // moved.
        assertTrue(Math.abs(miner.m_20185_()) < 2 && Math.abs(miner.m_20189_()) < 2, "dug in: " + miner);
    }

    @Test
    void minerTunnelsAroundLava() {
        ServerLevel level = TestWorld.world();
        level.setDayTimeHost(18000);
        // The solid block reaches x 4 and z ±3, and lava sits at (3, 64, 0) on the miner's
        // straight line in, so it has to dig around the lava.
        fill(level, Blocks.STONE.m_49966_(), -2, 63, -3, 4, 67, 3);
        fill(level, Blocks.AIR.m_49966_(), -1, 64, -1, 1, 66, 1);
        level.m_7731_(new BlockPos(3, 64, 0), Blocks.LAVA.m_49966_(), 3);
        zombie(level, ZombieKind.MINER, 9.5, 64, 0.5);
        TestWorld.tick(level, 300);
        // At least one of the two cells beside the lava at x 4 must have been dug.
        assertFalse(stone(level, 4, 64, -1) && stone(level, 4, 64, 1), "dug in beside the lava");
        // All six neighbours of the lava must still be stone, so no dug cell ever touched the
        // lava.
        for (Direction d : Direction.values())
            assertTrue(level.m_8055_(new BlockPos(3, 64, 0).m_121945_(d)).m_60713_(Blocks.STONE), "opened " + d);
    }

    @Test
    void towerZombieStacksRecruitsAndLaunchesTheTop() {
        ServerLevel level = TestWorld.world();
        ServerPlayer p = ExampleHost.player;
        // The player stands on a five-high pillar at x 0 (top at y 69), out of reach of zombies on
        // the ground at y 64.
        fill(level, Blocks.STONE.m_49966_(), 0, 64, 0, 0, 68, 0);
        p.m_7678_(0.5, 69, 0.5, 0, 0);
        Zombie base = zombie(level, ZombieKind.TOWER, 4.5, 64, 0.5);
        // Five normal zombies stand at x 8.5 to 12.5 and z −2.5 to 1.5. They are the recruits the
        // tower can stack.
        for (int i = 0; i < 5; i++) zombie(level, ZombieKind.NORMAL, 8.5 + i, 64, i - 2.5);
        PlagueZombie.of(base).hear(p, false);
        int stack = 0;
        boolean landed = false;
        for (int t = 0; t < 80; t++) {
            TestWorld.tick(level, 1);
            // The check keeps the tallest stack seen during the run, not the final one, because
            // the top zombie leaves the stack when it is launched.
            stack = Math.max(stack, PlagueZombie.stackSize(base));
            for (Entity e : level.entityList())
                landed |= e instanceof Zombie && e != base && Math.abs(e.m_20186_() - 69) < 0.01 && e.m_20185_() < 1.2;
        }
        assertTrue(stack >= 3, "stack of " + stack);
        assertTrue(landed, "a launched zombie is on the pillar by the player");
    }

    /**
     * Counts the text displays carrying PlagueEvents.TIMER_TAG, which is how the miner tests tell
     * that a dig is under way.
     */
    static long timers(ServerLevel level) {
        return level.entityList().stream().filter(e -> e instanceof Display.TextDisplay d
                && d.m_19880_().contains(PlagueEvents.TIMER_TAG)).count();
    }
}
