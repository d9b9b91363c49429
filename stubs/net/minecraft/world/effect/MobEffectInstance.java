// Stand-in for Minecraft's MobEffectInstance, written for this project: only what the mod calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }

    /** One tick of the effect; false once it has run out. */
    public boolean tickHost() { return --duration > 0; }
}
