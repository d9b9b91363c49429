// The example host: loads the mod into a flat single-player overworld the way the game does, then
// ticks it 20 times a second while the player types commands. Not part of the mod.
package host;

import com.example.zombieplague.ZombiePlague;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.ModLoaderHost;

public class ExampleHost {
    private static boolean loaded;

    /** The player of the last world made by {@link #world()}. */
    public static ServerPlayer player;
    public static CommandDispatcher<CommandSourceStack> commands;

    /** Loads the mod once (as a client, so client subscribers register too), then makes a new flat
     *  overworld with one player at spawn and hands out the commands. */
    public static ServerLevel world() {
        if (!loaded) {
            ModLoaderHost.load(Dist.CLIENT, ZombiePlague.class);
            loaded = true;
        }
        ServerLevel level = new ServerLevel();
        player = new ServerPlayer(level, "Player");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        commands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        return level;
    }

    /** Runs a typed line (without its slash) as the player's command, at permission level 2. */
    public static void run(String command) {
        try {
            commands.execute(command, new CommandSourceStack(player, 2));
        } catch (Exception e) {
            player.m_213846_(net.minecraft.network.chat.Component.m_237113_(e.getMessage()));
        }
    }

    public static void main(String[] args) throws Exception {
        ServerLevel level = world();
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
            }
            input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("World loaded. Type /plagueraid or another command, or stop.");
        int printed = 0;
        for (long tick = 0; ; tick++) {
            long start = System.nanoTime();
            for (String line; (line = input.poll()) != null; ) {
                line = line.trim();
                if (line.equals("stop")) return;
                if (line.startsWith("/")) run(line.substring(1));
            }
            level.tickWorld();
            for (; printed < level.sent.size(); printed++) {
                String s = level.sent.get(printed);
                if (s.startsWith("chat ")) System.out.println("[chat] " + s.substring(s.indexOf(' ', 5) + 1));
            }
            if (tick % 200 == 0) census(level);
            long wait = 50 - (System.nanoTime() - start) / 1_000_000;
            if (wait > 0) Thread.sleep(wait);
        }
    }

    private static void census(ServerLevel level) {
        Map<String, Integer> count = new TreeMap<>();
        for (Entity e : level.entityList())
            if (e != player && e.m_20280_(player) < 64 * 64) count.merge(e.m_6095_().toString(), 1, Integer::sum);
        System.out.println("[time " + level.m_46468_() % 24000 + "] " + count);
    }
}
