// Stand-in for Forge's mod loader, written for this project: only what the mod calls.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.renderer.RenderPassHost;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** Loads one mod the way Forge does, in plain steps. */
public class ModLoaderHost {
    public static void load(Dist dist, Class<?> modClass) {
        String modId = modClass.getAnnotation(Mod.class).value();
        MinecraftForge.EVENT_BUS.clearHost(); // a new load starts from an empty game bus
        RenderPassHost.RENDERERS.clear();
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setHost(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.get().activeModId = modId;
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String name : classNames(modClass)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, modClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))
                    || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Forge posts one RegisterEvent for each registry; this host posts a single one.
        modBus.post(new RegisterEvent());
        // Forge's loader also fires lifecycle events such as FMLCommonSetupEvent, so a mod that
        // waits on them sees nothing here. This host posts only these two events.
        if (dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** The classes in the mod class's package tree, from the directory or jar it was loaded from. */
    private static List<String> classNames(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/');
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> files = Files.walk(jar == null ? root.resolve(pkg) : jar.getPath(pkg))) {
                Path base = jar == null ? root : jar.getPath("/");
                return files.map(f -> base.relativize(f.toAbsolutePath()).toString().replace('\\', '/'))
                        .filter(n -> n.endsWith(".class")).map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                        .sorted().toList();
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list the classes of " + modClass, e);
        }
    }
}
