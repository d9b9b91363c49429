/*
 * The mod's entry point, built once at load time. It registers the entity types and a common
 * config on the mod bus, then puts four classes on the game event bus.
 */
package com.example.zombieplague;

import com.example.zombieplague.registry.ModEntities;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ZombiePlague.MODID)
public class ZombiePlague {
    public static final String MODID = "zombieplague";

    public ZombiePlague() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Hooks the entity registry to the mod bus, so the ModEntities entries can be looked up
        // later, as ClientSetup does.
        ModEntities.ENTITIES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        MinecraftForge.EVENT_BUS.register(PlagueEvents.class);
        MinecraftForge.EVENT_BUS.register(PlagueSpawner.class);
        MinecraftForge.EVENT_BUS.register(PlagueRaid.class);
        MinecraftForge.EVENT_BUS.register(IronGolems.class);
    }
}
