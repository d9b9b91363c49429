// Stand-in for Minecraft's BlockTags, written for this project: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144274_ = new TagKey<>("minecraft:dirt");                 // DIRT
    public static final TagKey<Block> f_13029_ = new TagKey<>("minecraft:sand");                  // SAND
    public static final TagKey<Block> f_13035_ = new TagKey<>("minecraft:leaves");                // LEAVES
    public static final TagKey<Block> f_13061_ = new TagKey<>("minecraft:base_stone_overworld");  // BASE_STONE_OVERWORLD
    public static final TagKey<Block> f_144279_ = new TagKey<>("minecraft:snow");                 // SNOW
    public static final TagKey<Block> f_13076_ = new TagKey<>("minecraft:fire");                  // FIRE
}
