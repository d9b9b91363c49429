/*
 * Checks that a load registers four entity types under the zombieplague namespace with one
 * renderer each, that a joining zombie gets a kind and walks toward the player, and that the
 * config file is written and re-read by a new load.
 */
package com.example.zombieplague;

import static org.junit.jupiter.api.Assertions.*;

import com.example.zombieplague.entity.ZombieKind;
import com.example.zombieplague.registry.ModEntities;
import host.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.renderer.RenderPassHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ModLoaderHost;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadRegistersEntitiesListenersAndRenderers() {
        ServerLevel level = TestWorld.world();
        assertEquals("zombieplague:zombie_hook", ModEntities.HOOK.get().toString());
        assertEquals("zombieplague:explosive_arrow", ModEntities.EXPLOSIVE_ARROW.get().toString());
        assertEquals("zombieplague:web_shot", ModEntities.WEB_SHOT.get().toString());
        assertEquals("zombieplague:homing_fireball", ModEntities.HOMING_FIREBALL.get().toString());
        // Four renderers, one for each type checked above.
        assertEquals(4, RenderPassHost.RENDERERS.size());
        // the game bus reaches the mod: a zombie that joins gets a kind, and its goals chase a target
        Zombie z = EntityType.f_20501_.m_20615_(level);
        z.m_7678_(10.5, 64, 0.5, 0, 0);
        level.m_7967_(z);
        assertTrue(ZombieKind.assigned(z));
        z.m_6710_(ExampleHost.player);
        for (int i = 0; i < 40; i++) level.tickWorld();
        // Starting at x 10.5, 40 tickWorld calls must bring it below 9.5, at least a block closer.
        assertTrue(z.m_20185_() < 9.5, "walked toward the player: " + z.m_20185_());
    }

    @Test
    void configIsWrittenAndEditsTakeEffect() throws Exception {
        ExampleHost.world();
        Path file = Path.of("config/zombieplague-common.toml");
        String text = Files.readString(file);
        // matches needs the whole line to fit, so # comment lines are excluded and only the 14 key
        // = value settings count.
        assertEquals(14, text.lines().filter(l -> l.matches("\\s*\\w+ = .*")).count());
        assertTrue(text.contains("#How many plague zombies to keep around each player during the day"));
        Files.writeString(file, text.replaceAll("dayPopulation = \\d+", "dayPopulation = 7")
                .replaceAll("nightPopulation = \\d+", "nightPopulation = 999"));
        ModLoaderHost.load(Dist.CLIENT, ZombiePlague.class);
        assertEquals(7, Config.DAY_POPULATION.get());
        // dayPopulation 7 is kept, but 999 for nightPopulation is not taken: 45 is expected.
        assertEquals(45, Config.NIGHT_POPULATION.get());
        // Writes 24 back and loads again so the file no longer holds 7; nightPopulation stays 999
        // in the text.
        Files.writeString(file, Files.readString(file).replaceAll("dayPopulation = \\d+", "dayPopulation = 24"));
        ModLoaderHost.load(Dist.CLIENT, ZombiePlague.class);
    }
}
