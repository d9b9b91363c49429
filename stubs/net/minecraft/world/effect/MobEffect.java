// Stand-in for Minecraft's MobEffect, written for this project: only what the mod calls.
package net.minecraft.world.effect;

public class MobEffect {
    public final String name;

    public MobEffect(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
