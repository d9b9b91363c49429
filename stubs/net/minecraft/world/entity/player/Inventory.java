// Stand-in for Minecraft's Inventory, written for this project: only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A player's worn armor: feet, legs, chest, head. */
public class Inventory {
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_); // armor
}
