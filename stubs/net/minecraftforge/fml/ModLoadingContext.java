// Stand-in for Forge's ModLoadingContext, written for this project: only what the mod calls.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the loader to the mod being constructed. */
    public String activeModId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    /** Ties the spec to its file and loads it at once (read, correct, write back). */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.loadHost(new ModConfig(type, activeModId).file);
    }
}
