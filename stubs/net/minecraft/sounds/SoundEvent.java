// Stand-in for Minecraft's SoundEvent, written for this project: only what the mod calls.
package net.minecraft.sounds;

public class SoundEvent {
    public final String name; // e.g. entity.zombie.ambient, used in Level.sent lines

    public SoundEvent(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
