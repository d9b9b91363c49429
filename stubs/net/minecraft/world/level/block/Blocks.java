// Stand-in for Minecraft's Blocks, written for this project: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.material.FluidState;

/**
 * Each block here is a plain static built by chained setters, whereas Minecraft's Blocks registers
 * every block in the game's block registry.
 */
public class Blocks {
    public static final Block AIR = new Block("minecraft:air", 0).noItem().passable();
    public static final Block f_50652_ = new Block("minecraft:cobblestone", 2.0F);            // COBBLESTONE
    public static final Block STONE = new Block("minecraft:stone", 1.5F).drops(f_50652_).tags(BlockTags.f_13061_);
    public static final Block DIRT = new Block("minecraft:dirt", 0.5F).sound(SoundType.GRAVEL).tags(BlockTags.f_144274_);
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block", 0.6F).drops(DIRT)
            .sound(SoundType.GRASS).tags(BlockTags.f_144274_);
    public static final Block BEDROCK = new Block("minecraft:bedrock", -1.0F);
    public static final Block f_49994_ = new Block("minecraft:gravel", 0.6F).sound(SoundType.GRAVEL); // GRAVEL
    public static final Block OAK_PLANKS = new Block("minecraft:oak_planks", 2.0F).sound(SoundType.WOOD);
    public static final Block WATER = new Block("minecraft:water", 100.0F).noItem().passable().fluid(FluidState.WATER);
    public static final Block LAVA = new Block("minecraft:lava", 100.0F).noItem().passable().fluid(FluidState.LAVA);
    public static final Block FIRE = new Block("minecraft:fire", 0).noItem().passable().sound(SoundType.WOOL)
            .tags(BlockTags.f_13076_);
    /**
     * A cobweb here drops nothing however it is broken, whereas Minecraft can drop string or the
     * web itself, depending on the tool.
     */
    public static final Block f_50033_ = new Block("minecraft:cobweb", 4.0F).passable().drops(null)
            .sound(SoundType.WOOL);                                                            // COBWEB
    public static final Block CHEST = new Block("minecraft:chest", 2.5F).notFull().sound(SoundType.WOOD)
            .entity(ChestBlockEntity::new);
    public static final Block OAK_DOOR = new DoorBlock("minecraft:oak_door", 3.0F, true).sound(SoundType.WOOD);
    public static final Block f_50166_ = new DoorBlock("minecraft:iron_door", 5.0F, false).sound(SoundType.METAL); // IRON_DOOR
    public static final Block f_50376_ = new TrapDoorBlock("minecraft:iron_trapdoor", 5.0F)
            .sound(SoundType.METAL);                                                           // IRON_TRAPDOOR
    public static final Block OAK_FENCE_GATE = new FenceGateBlock("minecraft:oak_fence_gate", 2.0F).sound(SoundType.WOOD);
    public static final Block STONE_BUTTON = new ButtonBlock("minecraft:stone_button", 0.5F, 20);
    public static final Block LEVER = new LeverBlock("minecraft:lever", 0.5F);
}
