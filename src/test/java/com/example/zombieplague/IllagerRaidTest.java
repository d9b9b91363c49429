/*
 * Exercises raiders through the test world. Pillagers and a vindicator get past a gate, doors and
 * a trapdoor, the plagueraid command camps an army round the player's bed that loots, wrecks and
 * stops, the night starts a raid alone, and a patrol forms near the player. Tests place blocks
 * with m_7731_, make raiders with the pillager helper or ExampleHost.run, advance with
 * TestWorld.tick, and read back through raiders, open and planks. Strings given to TestWorld.world
 * use the key = value form of the mod's config file.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import org.junit.jupiter.api.Test;

class IllagerRaidTest {
    static List<Raider> raiders(ServerLevel level) {
        return level.entityList().stream().filter(e -> e instanceof Raider).map(e -> (Raider) e).toList();
    }

    static Pillager pillager(ServerLevel level, double x, double z) {
        Pillager p = EntityType.f_20513_.m_20615_(level);
        p.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(p);
        return p;
    }

    /**
     * True when the state at p has DoorBlock.f_52727_ set; the same property is read for the gate,
     * both doors and the trapdoor.
     */
    static boolean open(ServerLevel level, BlockPos p) { return level.m_8055_(p).m_61143_(DoorBlock.f_52727_); }

    @Test
    void raidersOpenGatesAndDoorsAndWorkButtonsAndLevers() {
        ServerLevel level = TestWorld.world();
        BlockPos gate = new BlockPos(4, 64, 1), door = new BlockPos(4, 64, -9);
        level.m_7731_(gate, Blocks.OAK_FENCE_GATE.m_49966_(), 3);
        level.m_7731_(door, Blocks.f_50166_.m_49966_(), 3);
        level.m_7731_(door.m_7494_(), Blocks.f_50166_.m_49966_(), 3);
        level.m_7731_(door.m_7918_(1, 0, 0), Blocks.STONE_BUTTON.m_49966_(), 3);
        // The f_50166_ door has a button and the f_50376_ trapdoor a lever at x+1; the oak door
        // sits in a 7-wide, 3-high stone wall at x -10, with the vindicator 4 blocks behind.
        BlockPos trap = new BlockPos(4, 64, 11), oak = new BlockPos(-10, 64, 0);
        level.m_7731_(trap, Blocks.f_50376_.m_49966_(), 3);
        level.m_7731_(trap.m_7918_(1, 0, 0), Blocks.LEVER.m_49966_(), 3);
        for (BlockPos b : BlockPos.m_121940_(oak.m_7918_(0, 0, -3), oak.m_7918_(0, 2, 3)))
            level.m_7731_(b, Blocks.STONE.m_49966_(), 3);
        level.m_7731_(oak, Blocks.OAK_DOOR.m_49966_(), 3);
        level.m_7731_(oak.m_7494_(), Blocks.OAK_DOOR.m_49966_(), 3);
        pillager(level, 3.5, 0.5).m_6710_(ExampleHost.player);
        pillager(level, 3.5, -9.5).m_6710_(ExampleHost.player);
        pillager(level, 3.5, 10.5).m_6710_(ExampleHost.player);
        Vindicator v = EntityType.f_20493_.m_20615_(level);
        v.m_7678_(-14.5, 64, 0.5, 0, 0);
        level.m_7967_(v);
        v.m_6710_(ExampleHost.player);
        boolean doorOpened = false;
        // Checked every tick for up to 30 and stops at the first tick both halves read open, so an
        // opening at any moment counts, not just the end state.
        for (int i = 0; i < 30 && !doorOpened; i++) {
            TestWorld.tick(level, 1);
            doorOpened = open(level, door) && open(level, door.m_7494_());
        }
        assertTrue(open(level, gate));
        assertTrue(doorOpened);
        assertTrue(open(level, trap), "the lever opened the iron trapdoor");
        TestWorld.tick(level, 60);
        // The wall's far face is x -9, so the vindicator must be past it after 60 more ticks.
        assertTrue(v.m_20185_() > -9, "walked through the oak door: " + v);
    }

    @Test
    void plagueraidArmyCampsLootsWrecksAndStops() {
        ServerLevel level = TestWorld.world();
        level.m_46469_().set(GameRules.f_46132_, false);
        BlockPos bed = new BlockPos(300, 64, 0), chest = bed.m_7918_(0, 0, -1);
        ExampleHost.player.setRespawnPositionHost(Level.f_46428_, bed);
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) level.m_7731_(bed.m_7918_(x, 3, z), Blocks.OAK_PLANKS.m_49966_(), 3);
        level.m_7731_(chest, Blocks.CHEST.m_49966_(), 3);
        ((Container) level.m_7702_(chest)).m_6836_(5, new ItemStack(Items.IRON_INGOT, 7));
        // At permission 0 the command must throw and spawn nobody; ExampleHost.run uses level 2.
        assertThrows(Exception.class, () -> ExampleHost.commands.execute("plagueraid",
                new CommandSourceStack(ExampleHost.player, 0)));
        assertTrue(raiders(level).isEmpty());

        ExampleHost.run("plagueraid");
        // Entries read chat, the player's name, Player as set in ExampleHost.world, then the
        // message.
        assertTrue(level.sent.contains("chat Player A RAID IS COMING FOR YOUR HOME!"), level.sent.toString());
        List<Raider> army = raiders(level);
        // 24 to 30 raiders, exactly 2 each of f_20568_, f_20495_ and f_20518_, one leader, each 33
        // to 47 blocks from the bed by the square root of m_123331_.
        assertTrue(army.size() >= 24 && army.size() <= 30, "" + army.size());
        Map<EntityType<?>, Long> byType = army.stream().collect(Collectors.groupingBy(Entity::m_6095_, Collectors.counting()));
        assertEquals(2, byType.get(EntityType.f_20568_));
        assertEquals(2, byType.get(EntityType.f_20495_));
        assertEquals(2, byType.get(EntityType.f_20518_));
        assertEquals(1, army.stream().filter(PatrollingMonster::isPatrolLeader).count());
        for (Raider r : army) {
            double d = Math.sqrt(r.m_20183_().m_123331_(bed));
            assertTrue(d > 33 && d < 47, "camp distance " + d);
        }

        // With f_46132_ false, 600 ticks must empty the chest yet keep all 49 planks; switched on,
        // 600 more must leave under 40.
        TestWorld.tick(level, 600);
        assertTrue(((Container) level.m_7702_(chest)).m_7983_());
        assertEquals(49, planks(level, bed));
        level.m_46469_().set(GameRules.f_46132_, true);
        TestWorld.tick(level, 600);
        assertTrue(planks(level, bed) < 40, "planks left " + planks(level, bed));
        // The raider with a non-empty PlagueLoot list must drop the same 7 ingots as one stack.
        Raider thief = army.stream().filter(r -> !r.getPersistentData().m_128437_("PlagueLoot", 10).isEmpty()).findFirst().orElseThrow();
        thief.m_6469_(thief.m_269291_().generic(), 1000);
        assertTrue(level.entityList().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.getItem().m_150930_(Items.IRON_INGOT) && i.getItem().getCount() == 7));
        long items = level.entityList().stream().filter(e -> e instanceof ItemEntity).count();
        Raider idle = army.stream().filter(r -> r.m_6084_() && !r.getPersistentData().m_128441_("PlagueLoot")).findFirst().orElseThrow();
        // A live raider without PlagueLoot, m_21409_ 0 on every slot, must add no item entity,
        // hence the count taken just before.
        for (EquipmentSlot s : EquipmentSlot.values()) idle.m_21409_(s, 0);
        idle.m_6469_(idle.m_269291_().generic(), 1000);
        assertEquals(items, level.entityList().stream().filter(e -> e instanceof ItemEntity).count());

        // After 10900 more ticks no live raider keeps PlagueRaidHouse, and a fresh chest with one
        // ingot still holds it 400 ticks later.
        TestWorld.tick(level, 10900);
        assertTrue(army.stream().noneMatch(r -> r.m_6084_() && r.getPersistentData().m_128441_("PlagueRaidHouse")));
        level.m_7731_(chest, Blocks.CHEST.m_49966_(), 3);
        ((Container) level.m_7702_(chest)).m_6836_(0, new ItemStack(Items.IRON_INGOT));
        TestWorld.tick(level, 400);
        assertFalse(((Container) level.m_7702_(chest)).m_7983_(), "raiders stopped looting");
    }

    @Test
    void raidNightStartsOneRaidByItself() {
        ServerLevel level = TestWorld.world("homeRaidChance = 100");
        // 303 * 24000 + 12400 is 7284400, leaving 12400 by the modulus ExampleHost.census uses.
        level.setDayTimeHost(303 * 24000L + 12400);
        TestWorld.tick(level, 200);
        int n = raiders(level).size();
        assertTrue(n >= 24 && n <= 30, "" + n);
        // 23800 into the same span: still one announcement and the same raider count.
        level.setDayTimeHost(303 * 24000L + 23800);
        TestWorld.tick(level, 150);
        assertEquals(1, level.sent.stream().filter(s -> s.contains("A RAID IS COMING")).count());
        assertEquals(n, raiders(level).size());
    }

    @Test
    void patrolOfThreeToFiveWithOneLeaderUnlessAPillagerIsNear() {
        ServerLevel level = TestWorld.world("patrolChance = 100", "dayPopulation = 0", "ghostCreeperChance = 0");
        level.m_46469_().set(GameRules.f_46134_, true);
        // 30.5, 30.5 is about 42.4 blocks from 0.5, 0.5; while it lives, 81 ticks bring no patrol.
        Pillager near = pillager(level, 30.5, 30.5);
        TestWorld.tick(level, 81);
        assertEquals(1, raiders(level).size());
        level.removeEntityHost(near);
        TestWorld.tick(level, 40);
        List<Raider> patrol = raiders(level);
        // Once removed, 40 ticks bring 3 to 5 raiders, one leader, one shared m_33065_, each 36 to
        // 63 from the player.
        assertTrue(patrol.size() >= 3 && patrol.size() <= 5, "" + patrol.size());
        assertEquals(1, patrol.stream().filter(PatrollingMonster::isPatrolLeader).count());
        assertEquals(1, patrol.stream().map(PatrollingMonster::m_33065_).distinct().count());
        for (Raider r : patrol) {
            double d = r.m_20270_(ExampleHost.player);
            assertTrue(d > 36 && d < 63, "distance " + d);
        }
    }

    /**
     * Planks left in the 7 by 7 roof; 49 means untouched.
     */
    static long planks(ServerLevel level, BlockPos bed) {
        long n = 0;
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) if (level.m_8055_(bed.m_7918_(x, 3, z)).m_60713_(Blocks.OAK_PLANKS)) n++;
        return n;
    }
}
