// Stand-in for Minecraft's FluidTags, written for this project: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> WATER = new TagKey<>("minecraft:water");
    public static final TagKey<Fluid> f_13132_ = new TagKey<>("minecraft:lava"); // LAVA
}
