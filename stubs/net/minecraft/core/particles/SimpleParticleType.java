// Stand-in for Minecraft's SimpleParticleType, written for this project: only what the mod calls.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;
    public SimpleParticleType(String name) { this.name = name; }
    @Override public String name() { return name; }
}
