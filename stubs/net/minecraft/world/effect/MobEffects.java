// Stand-in for Minecraft's MobEffects, written for this project: only what the mod calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
    public static final MobEffect f_19620_ = new MobEffect("levitation");
}
