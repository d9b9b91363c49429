// Stand-in for Minecraft's CompoundTag, written for this project: only what the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Named values: tags, and plain values kept as Byte (boolean), Integer, Long, String and int[4] (UUID).
 * Number getters read any number; a getter finding nothing of its kind returns 0, false or "".
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte id() { return 10; }

    /** put: returns the tag it replaced, if any. */
    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return values.put(key, tag) instanceof Tag old ? old : null;
    }

    /** putLong */
    public void m_128356_(String key, long v) { values.put(key, v); }

    /** putString */
    public void m_128359_(String key, String v) { values.put(key, v); }

    /** putUUID */
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        values.put(key, new int[] { (int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo });
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    /** putInt */
    public void m_128405_(String key, int v) { values.put(key, v); }

    /** hasUUID */
    public boolean m_128403_(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    /** getUUID */
    public UUID m_128342_(String key) {
        if (!(values.get(key) instanceof int[] a) || a.length != 4) throw new IllegalArgumentException("no UUID at " + key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getList: the list stored at key if its elements have the given type id, else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    /** The compound stored at key, or a new empty one. */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** contains */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** getInt */
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    /** getLong */
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    /** getString */
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** getBoolean */
    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }

    /** remove */
    public void m_128473_(String key) { values.remove(key); }

    // Mojang names called by IronGolems.java, each delegating to its twin above
    public boolean getBoolean(String key) { return m_128471_(key); }

    public void putBoolean(String key, boolean v) { m_128379_(key, v); }

    public int getInt(String key) { return m_128451_(key); }

    public void putInt(String key, int v) { m_128405_(key, v); }

    public long getLong(String key) { return m_128454_(key); }

    public void putLong(String key, long v) { m_128356_(key, v); }

    public void remove(String key) { m_128473_(key); }
}
