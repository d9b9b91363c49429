// Stand-in for Forge's EventPriority, written for this project: only what the mod calls.
package net.minecraftforge.eventbus.api;

/** Handlers run in this order, highest first. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
