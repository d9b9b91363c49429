// Stand-in for Minecraft's TrapDoorBlock, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TrapDoorBlock extends Block {
    public static final BooleanProperty f_57514_ = DoorBlock.f_52727_; // OPEN

    public TrapDoorBlock(String id, float hardness) {
        super(id, hardness);
        addProperty(f_57514_, false);
        notFull();
    }
}
