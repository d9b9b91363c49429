// Stand-in for Minecraft's BowItem, written for this project: only what the mod calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(String id) { super(id); }
}
