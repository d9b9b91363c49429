// Stand-in for Minecraft's Items, written for this project: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = new Item("minecraft:air");
    /**
     * Unlike Minecraft, where swords, the pickaxe, the fishing rod and block items have their own
     * Item subclasses, these are plain Items; only the bow keeps its class.
     */
    public static final Item f_41855_ = new Item("minecraft:dispenser");           // DISPENSER
    public static final Item f_41863_ = Blocks.f_50033_.asItem();                      // COBWEB
    public static final Item f_41996_ = new Item("minecraft:tnt");                 // TNT
    public static final Item f_42109_ = new Item("minecraft:tripwire_hook");       // TRIPWIRE_HOOK
    public static final Item f_42340_ = new Item("minecraft:scaffolding");         // SCAFFOLDING
    public static final Item f_42383_ = new Item("minecraft:iron_sword");          // IRON_SWORD
    public static final Item f_42390_ = new Item("minecraft:diamond_pickaxe");     // DIAMOND_PICKAXE
    public static final Item f_42411_ = new BowItem("minecraft:bow");              // BOW
    public static final Item f_42425_ = new Item("minecraft:stone_sword");         // STONE_SWORD
    public static final Item f_42523_ = new Item("minecraft:fishing_rod");         // FISHING_ROD
    public static final Item IRON_INGOT = new Item("minecraft:iron_ingot");
    public static final Item CARVED_PUMPKIN = new Item("minecraft:carved_pumpkin");
    // added by E
    public static final Item IRON_AXE = new Item("minecraft:iron_axe");
}
