// Stand-in for Forge's ModConfig, written for this project: only what the mod calls.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

/** A config's file: config/<modid>-<type>.toml under the working directory. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    public final Path file;

    public ModConfig(Type type, String modId) {
        this.file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }
}
