package com.example.zombieplague;

import host.ExampleHost;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

/** The shared fixture: the example host's loaded world, with natural spawning off and the mod's
 *  settings at their defaults but for the given "name = value" lines. */
final class TestWorld {
    static ServerLevel world(String... config) {
        ServerLevel level = ExampleHost.world();
        level.m_46469_().set(GameRules.f_46134_, false);
        try {
            Path file = Files.createTempFile("zombieplague", ".toml");
            Files.writeString(file, String.join("\n", config));
            Config.SPEC.loadHost(file);
            Files.delete(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return level;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tickWorld();
    }
}
