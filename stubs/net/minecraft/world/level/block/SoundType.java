// Stand-in for Minecraft's SoundType, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone"), WOOD = new SoundType("wood"),
            GRAVEL = new SoundType("gravel"), GRASS = new SoundType("grass"), METAL = new SoundType("metal"),
            WOOL = new SoundType("wool");

    private final SoundEvent hit;
    public final SoundEvent breakSound;

    private SoundType(String name) {
        hit = new SoundEvent("block." + name + ".hit");
        breakSound = new SoundEvent("block." + name + ".break");
    }

    public SoundEvent m_56778_() { return hit; } // getHitSound
}
