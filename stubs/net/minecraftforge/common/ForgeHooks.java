// Stand-in for Forge's ForgeHooks, written for this project: only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ForgeHooks {
    /** A carved pumpkin worn as the mask hides the player's look from an enderman. */
    public static boolean shouldSuppressEnderManAnger(EnderMan enderMan, Player player, ItemStack mask) {
        return mask.m_150930_(Items.CARVED_PUMPKIN);
    }
}
