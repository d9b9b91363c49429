// Stand-in for Minecraft's DimensionType, written for this project: only what the mod calls.
package net.minecraft.world.level.dimension;

public class DimensionType {
    private final boolean fixedTime;

    public DimensionType(boolean fixedTime) { this.fixedTime = fixedTime; }

    public boolean m_63967_() { return fixedTime; } // hasFixedTime
}
