// Stand-in for Minecraft's EquipmentSlot, written for this project: only what the mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(-1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    /** Index in a player's armor list, -1 for the hands. */
    public final int armorIndex;

    EquipmentSlot(int armorIndex) { this.armorIndex = armorIndex; }
}
