// Stand-in for Minecraft's FenceGateBlock, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FenceGateBlock extends Block {
    public static final BooleanProperty f_53341_ = DoorBlock.f_52727_; // OPEN

    public FenceGateBlock(String id, float hardness) {
        super(id, hardness);
        addProperty(f_53341_, false);
        notFull();
    }
}
