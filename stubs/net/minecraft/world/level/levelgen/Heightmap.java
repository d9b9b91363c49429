// Stand-in for Minecraft's Heightmap, written for this project: only what the mod calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    // the first cell above the highest block that blocks motion or holds fluid, leaves not counted
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
