// Stand-in for Minecraft's DamageType, written for this project: only what the mod calls.
package net.minecraft.world.damagesource;

/** What DamageTypes' keys name; the key alone tells a damage source's type here. */
public final class DamageType {
    private DamageType() {}
}
