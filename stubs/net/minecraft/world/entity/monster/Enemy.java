// Stand-in for Minecraft's Enemy, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
