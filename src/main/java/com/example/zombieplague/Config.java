/*
 * Declares every tunable of the plague mod on a single ForgeConfigSpec builder and freezes them
 * into SPEC. Each public field is a handle whose current value is read from the loaded config
 * file, within the range given at its definition. The population, night sense and spawn chance
 * values all come from this one spec, so every key must be defined before the build at the bottom.
 */
package com.example.zombieplague;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * Every value must be defined on BUILDER above SPEC; anything defined after the build at the
     * bottom is not part of the spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The key string passed to defineInRange, not the Java field name, is what appears in the
     * config file; renaming a key leaves any value already stored under the old key unread.
     */
    public static final ForgeConfigSpec.IntValue DAY_POPULATION = BUILDER
            .comment("How many plague zombies to keep around each player during the day")
            .defineInRange("dayPopulation", 24, 0, 200);
    public static final ForgeConfigSpec.IntValue NIGHT_POPULATION = BUILDER
            .comment("How many plague zombies to keep around each player at night")
            .defineInRange("nightPopulation", 45, 0, 300);
    /**
     * The lower bound of 8 keeps the sense range from being configured to zero or a tiny radius.
     */
    public static final ForgeConfigSpec.IntValue NIGHT_SENSE = BUILDER
            .comment("At night zombies sense players up to this many blocks away (no line of sight needed)")
            .defineInRange("nightSenseRange", 40, 8, 128);
    /**
     * All chances are percentages from 0 to 100, not fractions, so a runner chance of 10.0 means
     * one in ten.
     */
    public static final ForgeConfigSpec.DoubleValue RUNNER_CHANCE = BUILDER
            .comment("Spawn chance in percent")
            .defineInRange("runnerChance", 10.0, 0.0, 100.0);
    /**
     * The five type chances are separate values and nothing here requires them to add up to 100 or
     * to any other total.
     */
    public static final ForgeConfigSpec.DoubleValue BOMBER_CHANCE = BUILDER
            .defineInRange("bomberChance", 3.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue MINER_CHANCE = BUILDER
            .defineInRange("minerChance", 1.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue FISHER_CHANCE = BUILDER
            .defineInRange("fisherChance", 1.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue TOWER_CHANCE = BUILDER
            .defineInRange("towerChance", 2.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue SKELETON_GROUP_CHANCE = BUILDER
            .comment("Chance (percent) that 1-3 skeletons come with a new herd")
            .defineInRange("skeletonGroupChance", 30.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue GHOST_CREEPER_CHANCE = BUILDER
            .comment("Chance (percent) that a creeper (all creepers are ghosts) comes with a new herd (max one near each player)")
            .defineInRange("ghostCreeperChance", 1.0, 0.0, 100.0);
    /**
     * Minigun and bomb skeleton chances are independent settings of 8.0 each by default.
     */
    public static final ForgeConfigSpec.DoubleValue MINIGUN_CHANCE = BUILDER
            .comment("Chance (percent) that a new skeleton is a minigun skeleton")
            .defineInRange("minigunSkeletonChance", 8.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue BOMB_SKELETON_CHANCE = BUILDER
            .comment("Chance (percent) that a new skeleton shoots explosive arrows")
            .defineInRange("bombSkeletonChance", 8.0, 0.0, 100.0);
    /**
     * The field is RAID_CHANCE but the key is homeRaidChance, and the skeleton chances are
     * likewise keyed differently from their fields.
     */
    public static final ForgeConfigSpec.DoubleValue RAID_CHANCE = BUILDER
            .comment("Chance (percent), checked every 3 game days, that a big pillager army raids each player's home")
            .defineInRange("homeRaidChance", 2.0, 0.0, 100.0);
    public static final ForgeConfigSpec.DoubleValue PATROL_CHANCE = BUILDER
            .comment("Chance (percent) per check (every 2 seconds, per player) that a pillager patrol shows up nearby")
            .defineInRange("patrolChance", 0.4, 0.0, 100.0);

    /**
     * Static fields initialise in textual order, so this build sees exactly the values defined on
     * BUILDER above it.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
