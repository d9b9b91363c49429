/*
 * Drives the iron golem behaviour through the test world and checks it from outside. It covers the
 * stats and boxes of natural and player-built golems, the two 50-health golems a wounded natural
 * one brings, the iron it drops, crowd tossing, getting through a wall, golem spawns near
 * villagers, defending villagers and refusing spawns, and draw scales. Every test starts from
 * TestWorld.world(), builds its scene with add and golem, and reads results back through golems,
 * iron and level.sent. Scenes sit at x values far apart from each other.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.registry.ModEntities;
import host.ExampleHost;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.RenderPassHost;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class GolemVillageTest {
    /**
     * Builds an entity of the given type with m_20615_, passes x, 64 and z to m_7678_, then adds
     * it with m_7967_, so every mob made here starts at y 64.
     */
    static <T extends Entity> T add(ServerLevel level, EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    /**
     * Same steps as add, but setPlayerCreated runs before the golem joins, so whatever reacts to
     * the join already sees the flag; the first test reads stats right after this returns, with no
     * tick between.
     */
    static IronGolem golem(ServerLevel level, double x, double z, boolean built) {
        IronGolem g = EntityType.IRON_GOLEM.m_20615_(level);
        g.setPlayerCreated(built);
        g.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(g);
        return g;
    }

    static List<IronGolem> golems(ServerLevel level) {
        return level.entityList().stream().filter(e -> e instanceof IronGolem).map(e -> (IronGolem) e).toList();
    }

    /**
     * Sums stack counts over all item entities holding iron ingots, so stacks of 3 and 4 give 7,
     * and an empty level gives 0.
     */
    static int iron(ServerLevel level) {
        return level.entityList().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(Items.IRON_INGOT))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    @Test
    void naturalGolemIsGiantPlayerBuiltStaysNormal() {
        ServerLevel level = TestWorld.world();
        IronGolem giant = golem(level, 200.5, 0.5, false), built = golem(level, 220.5, 0.5, true);
        // Natural (built false) means 500 max health and 30 for f_22281_, against 100 and 15 when
        // built; the box is 1.4 by 2.7 times three, 4.2 by 8.1.
        assertEquals(500, giant.getMaxHealth());
        assertEquals(30, giant.getAttribute(Attributes.f_22281_).getValue());
        assertEquals(1.4F * 3, giant.getBbWidth(), 1e-4);
        assertEquals(2.7F * 3, giant.m_20206_(), 1e-4);
        assertEquals(100, built.getMaxHealth());
        assertEquals(15, built.getAttribute(Attributes.f_22281_).getValue());
        assertEquals(1.4F, built.getBbWidth(), 1e-4);
        // A built golem that already carries PlagueHp and 500/30 stats before joining must come
        // out at 100, 100 and 15.
        IronGolem old = EntityType.IRON_GOLEM.m_20615_(level);
        old.setPlayerCreated(true);
        old.getPersistentData().putBoolean("PlagueHp", true);
        old.getAttribute(Attributes.f_22276_).m_22100_(500);
        old.getAttribute(Attributes.f_22281_).m_22100_(30);
        old.setHealth(500);
        old.m_7678_(240.5, 64, 0.5, 0, 0);
        level.m_7967_(old);
        assertEquals(100, old.getHealth());
        assertEquals(100, old.getMaxHealth());
        assertEquals(15, old.getAttribute(Attributes.f_22281_).getValue());
        // a giant is immune to in-wall damage
        giant.m_6469_(giant.m_269291_().inWall(), 5);
        assertEquals(500, giant.getHealth());
    }

    @Test
    void giantCallsTwoMinisAndDropsTripleIron() {
        ServerLevel level = TestWorld.world();
        IronGolem giant = golem(level, 200.5, 0.5, false);
        // 150 of 500 is 30 percent health; after one tick exactly two other golems must exist,
        // each with 50 max health.
        giant.setHealth(150);
        TestWorld.tick(level, 1);
        List<IronGolem> minis = golems(level).stream().filter(g -> g != giant).toList();
        assertEquals(2, minis.size());
        for (IronGolem m : minis) assertEquals(50, m.getMaxHealth());
        minis.get(0).m_6469_(ExampleHost.player.m_269291_().generic(), 100);
        // iron counts the whole level, so this zero is read while the giant still lives and
        // reflects the mini alone.
        assertEquals(0, iron(level), "a mini drops no iron");
        giant.m_6469_(ExampleHost.player.m_269291_().generic(), 1000);
        int n = iron(level);
        // Only 9, 12 or 15 pass, three times a count of 3 to 5; 12 passes, 10 or 16 fails.
        assertTrue(n >= 9 && n <= 15 && n % 3 == 0, "iron: " + n);
    }

    @Test
    void giantTossesCrowdOfFourZombies() {
        ServerLevel level = TestWorld.world();
        golem(level, 200.5, 0.5, false);
        TestWorld.tick(level, 9);
        // Each zombie is exactly 3 blocks from the golem at 200.5, 0.5, one on each side along x
        // and z, added only after 9 ticks with the golem alone.
        List<Zombie> crowd = List.of(add(level, EntityType.f_20501_, 197.5, 0.5), add(level, EntityType.f_20501_, 203.5, 0.5),
                add(level, EntityType.f_20501_, 200.5, 3.5), add(level, EntityType.f_20501_, 200.5, -2.5));
        TestWorld.tick(level, 1);
        for (Zombie z : crowd) assertTrue(z.m_20184_().y > 1.4, "tossed at " + z.m_20184_());
        assertTrue(level.sent.stream().anyMatch(s -> s.startsWith("particle cloud")));
    }

    @Test
    void walledInGiantPhasesThroughWall() {
        ServerLevel level = TestWorld.world();
        // Stone wall at x 206, y 64 to 75, z -10 to 10, between the golem at 200.5 and the target
        // at 226.5; x above 207.5 later puts the golem's centre past its far face.
        for (int y = 64; y < 76; y++)
            for (int z = -10; z <= 10; z++) level.m_7731_(new BlockPos(206, y, z), Blocks.STONE.m_49966_(), 3);
        IronGolem giant = golem(level, 200.5, 0.5, false);
        Zombie target = add(level, EntityType.f_20501_, 226.5, 0.5);
        target.m_21557_(true);
        giant.m_6710_(target);
        TestWorld.tick(level, 200);
        assertTrue(giant.m_20185_() > 207.5, "golem at " + giant.m_20185_());
        TestWorld.tick(level, 100);
        assertFalse(giant.f_19794_ || giant.m_20068_(), "still phasing");
        assertEquals(64.0, giant.m_20186_(), 1e-6);
    }

    @Test
    void playerNearTwoVillagersGetsOneGiant() {
        ServerLevel level = TestWorld.world();
        // Villagers 10 blocks either side; after 200 ticks exactly one golem, a giant, and 400
        // more must not add a second.
        add(level, EntityType.VILLAGER, 10.5, 0.5);
        add(level, EntityType.VILLAGER, -10.5, 0.5);
        TestWorld.tick(level, 200);
        assertEquals(1, golems(level).size());
        assertTrue(IronGolems.isGiant(golems(level).get(0)));
        TestWorld.tick(level, 400);
        assertEquals(1, golems(level).size());
    }

    @Test
    void golemsDefendHurtVillagerAndRefuseSummonsNearGiant() {
        ServerLevel level = TestWorld.world();
        Entity villager = add(level, EntityType.VILLAGER, 300.5, 0.5);
        // The natural golems stand 50 and 70 blocks from the villager at 300.5; only the one at 50
        // must take the zombie as m_5448_.
        IronGolem near = golem(level, 350.5, 0.5, false), far = golem(level, 370.5, 0.5, false);
        Zombie z = add(level, EntityType.f_20501_, 302.5, 0.5);
        villager.m_6469_(ExampleHost.player.m_269291_().mobAttack(z), 1);
        assertSame(z, near.m_5448_());
        assertNotSame(z, far.m_5448_());
        villager.m_6469_(ExampleHost.player.m_269291_().playerAttack(ExampleHost.player), 2);
        assertEquals(ExampleHost.player.getUUID(), near.getPersistentAngerTarget());
        // A summon at 340.5, 10 blocks from the golem at 350.5, must return null; one at 600.5
        // must be made.
        assertNull(level.spawnHost(EntityType.IRON_GOLEM, 340.5, 64, 0.5, MobSpawnType.MOB_SUMMONED));
        assertNotNull(level.spawnHost(EntityType.IRON_GOLEM, 600.5, 64, 0.5, MobSpawnType.MOB_SUMMONED));
    }

    @Test
    void naturalMonsterSpawnsNearVillagesMostlyRefused() {
        ServerLevel level = TestWorld.world();
        add(level, EntityType.VILLAGER, 400.5, 0.5);
        // Structure box x -1000 to -950, z 900 to 950; the f_20558_ spawn point -975.5, 925.5 is
        // its middle, and 900.5, -900.5 is far from it and the villager.
        level.m_215010_().starts.add(new StructureStart(new Structure(Set.of(StructureTags.f_215889_)),
                new AABB(-1000, 50, 900, -950, 80, 950)));
        int[] made = new int[3];
        for (int i = 0; i < 50; i++) {
            if (level.spawnHost(EntityType.f_20524_, 420.5, 64, 0.5, MobSpawnType.NATURAL) != null) made[0]++;
            if (level.spawnHost(EntityType.f_20558_, -975.5, 64, 925.5, MobSpawnType.NATURAL) != null) made[1]++;
            if (level.spawnHost(EntityType.f_20524_, 900.5, 64, -900.5, MobSpawnType.NATURAL) != null) made[2]++;
        }
        // Fewer than 6 of 50 tries, under 12 percent, near the villager and in the box; all 50 at
        // the far point.
        assertTrue(made[0] < 6 && made[1] < 6, made[0] + " " + made[1]);
        assertEquals(50, made[2]);
    }

    @Test
    void sizesInBoxesAndDrawing() {
        ServerLevel level = TestWorld.world();
        IronGolem giant = golem(level, 10.5, 0.5, false);
        Entity ravager = add(level, EntityType.f_20518_, -10.5, 0.5), wither = add(level, EntityType.f_20497_, 0.5, 10.5),
                zombie = add(level, EntityType.f_20501_, 0.5, -10.5);
        assertEquals(1.95F * 1.5F, ravager.m_20205_(), 1e-4);
        assertEquals(2.4F * 1.25F, wither.m_20206_(), 1e-4);
        // renderFrame maps each drawn living entity to a scale matching its box factor: 3 for the
        // giant, 1.5, 1.25 (2.4 times 1.25 is 3.0 tall), and 1.
        Map<LivingEntity, Float> drawn = RenderPassHost.renderFrame(level, ExampleHost.player);
        assertEquals(3F, drawn.get(giant));
        assertEquals(1.5F, drawn.get(ravager));
        assertEquals(1.25F, drawn.get(wither));
        assertEquals(1F, drawn.get(zombie));
    }

    @Test
    void projectilesHaveTheirRenderers() {
        TestWorld.world();
        ThrownItemRenderer<?> hook = (ThrownItemRenderer<?>) RenderPassHost.RENDERERS.get(ModEntities.HOOK.get()),
                web = (ThrownItemRenderer<?>) RenderPassHost.RENDERERS.get(ModEntities.WEB_SHOT.get()),
                fire = (ThrownItemRenderer<?>) RenderPassHost.RENDERERS.get(ModEntities.HOMING_FIREBALL.get());
        assertTrue(hook.scale == 1F && !hook.fullBright && web.scale == 1F && !web.fullBright);
        assertTrue(fire.scale == 0.75F && fire.fullBright);
        assertInstanceOf(TippableArrowRenderer.class, RenderPassHost.RENDERERS.get(ModEntities.EXPLOSIVE_ARROW.get()));
    }

    @Test
    void onlyAGiantsDirectStrikeKnocksUp() {
        ServerLevel level = TestWorld.world();
        IronGolem giant = golem(level, 500.5, 0.5, false), built = golem(level, 520.5, 0.5, true);
        Zombie a = add(level, EntityType.f_20501_, 502.5, 0.5), b = add(level, EntityType.f_20501_, 518.5, 0.5),
                c = add(level, EntityType.f_20501_, 500.5, 3.5);
        a.m_6469_(a.m_269291_().mobAttack(giant), 1);
        b.m_6469_(b.m_269291_().mobAttack(built), 1);
        c.m_6469_(c.m_269291_().thrown(a, giant), 1);
        // Only a, struck directly by the natural golem, gets m_20184_ y 0.4; the built golem's
        // strike and the thrown hit, with a as direct entity, leave 0.
        assertEquals(0.4, a.m_20184_().y, 1e-6);
        assertEquals(0, b.m_20184_().y, 1e-6);
        assertEquals(0, c.m_20184_().y, 1e-6);
    }
}
