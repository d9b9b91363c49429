// Stand-in for Minecraft's NonNullList, written for this project: only what the mod calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// A fixed-size list that never holds null.
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> items;

    private NonNullList(List<E> items) { this.items = items; }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(fill))));
    }

    @Override public E get(int i) { return items.get(i); }
    @Override public E set(int i, E e) { return items.set(i, Objects.requireNonNull(e)); }
    @Override public int size() { return items.size(); }
}
