// Stand-in for Minecraft's DifficultyInstance, written for this project: only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {
}
