// Stand-in for Minecraft's Tag, written for this project: only what the mod calls.
package net.minecraft.nbt;

/** A tag that can be stored by itself: a compound or a list. */
public interface Tag {
    /** The type id: 9 list, 10 compound. */
    byte id();
}
