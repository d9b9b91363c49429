// Stand-in for Minecraft's Item, written for this project: only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> BY_ID = new HashMap<>();
    public final String id; // e.g. minecraft:bow

    public Item(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public static Item byIdHost(String id) { return BY_ID.get(id); }
    @Override public String toString() { return id; }
}
