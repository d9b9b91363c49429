// Stand-in for Minecraft's ListTag, written for this project: only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    @Override
    public byte id() { return 9; }

    /** The type id of the elements, 0 while empty. */
    public byte elementType() { return items.isEmpty() ? 0 : items.get(0).id(); }

    @Override
    public Tag get(int i) { return items.get(i); }

    @Override
    public int size() { return items.size(); }

    @Override
    public void add(int i, Tag tag) {
        if (!items.isEmpty() && tag.id() != elementType())
            throw new UnsupportedOperationException("a list of type " + elementType() + " cannot take a tag of type " + tag.id());
        items.add(i, tag);
    }

    /** getCompound: the compound at i, or an empty one. */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
