// Stand-in for Minecraft's VoxelShape, written for this project: only what the mod calls.
package net.minecraft.world.phys.shapes;

// Blocks here are either a full cube or nothing.
public final class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(false);
    public static final VoxelShape EMPTY = new VoxelShape(true);

    private final boolean empty;

    private VoxelShape(boolean empty) { this.empty = empty; }

    public boolean m_83281_() { return empty; } // isEmpty
}
