// Stand-in for Minecraft's TagKey, written for this project: only what the mod calls.
package net.minecraft.tags;

// A named tag; members (blocks, fluids, structures) carry the tags they belong to.
public final class TagKey<T> {
    public final String name;

    public TagKey(String name) { this.name = name; }
    @Override public String toString() { return "#" + name; }
}
