// Stand-in for Minecraft's ItemStack, written for this project: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0); // EMPTY

    private final Item item;
    private final int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item == null ? Items.AIR : item; this.count = count; }

    public boolean m_41619_() { return item == Items.AIR || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }      // getItem
    public boolean m_150930_(Item i) { return m_41720_() == i; }          // is
    public boolean is(Item i) { return m_150930_(i); }
    public int getCount() { return m_41619_() ? 0 : count; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); } // copy
    public ItemStack copyWithCount(int n) { return m_41619_() ? f_41583_ : new ItemStack(item, n); }

    // save: writes id and Count
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", m_41720_().id);
        tag.m_128405_("Count", getCount());
        return tag;
    }
    // of: reads what save wrote; an unknown id gives EMPTY
    public static ItemStack m_41712_(CompoundTag tag) {
        Item it = Item.byIdHost(tag.m_128461_("id"));
        return it == null ? f_41583_ : new ItemStack(it, tag.m_128451_("Count"));
    }

    @Override public String toString() { return getCount() + " " + m_41720_(); }
}
