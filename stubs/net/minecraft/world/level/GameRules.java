// Stand-in for Minecraft's GameRules, written for this project: only what the mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/**
 * Only boolean rules exist in this stub, while Minecraft also has integer rules such as
 * randomTickSpeed.
 */
public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);   // RULE_MOBGRIEFING
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning", true); // RULE_DOMOBSPAWNING

    private final Map<Key<BooleanValue>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return values.getOrDefault(key, key.def); } // getBoolean
    public void set(Key<BooleanValue> key, boolean value) { values.put(key, value); }

    public static final class Key<T> {
        public final String id;
        final boolean def;

        Key(String id, boolean def) { this.id = id; this.def = def; }
        @Override public String toString() { return id; }
    }

    public static final class BooleanValue { private BooleanValue() { } }
}
