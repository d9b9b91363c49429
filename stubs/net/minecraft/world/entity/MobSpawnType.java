// Stand-in for Minecraft's MobSpawnType, written for this project: only what the mod calls.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, STRUCTURE, MOB_SUMMONED, EVENT, CONVERSION, REINFORCEMENT, PATROL, COMMAND, SPAWN_EGG }
