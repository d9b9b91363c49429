// Stand-in for Minecraft's Container, written for this project: only what the mod calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();                       // getContainerSize
    ItemStack m_8020_(int slot);         // getItem
    void m_6836_(int slot, ItemStack s); // setItem
    boolean m_7983_();                   // isEmpty
    void m_6596_();                      // setChanged
}
