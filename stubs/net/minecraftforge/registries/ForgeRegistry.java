// Stand-in for Forge's ForgeRegistry, written for this project: only what the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** Registered entries by id; the namer gives each entry its id as it is registered. */
public class ForgeRegistry<V> {
    public final Map<String, V> entries = new LinkedHashMap<>();
    private final BiConsumer<V, String> namer;

    public ForgeRegistry(BiConsumer<V, String> namer) { this.namer = namer; }

    void add(String id, V value) {
        namer.accept(value, id);
        entries.put(id, value);
    }
}
