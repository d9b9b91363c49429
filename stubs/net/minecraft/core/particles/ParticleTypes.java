// Stand-in for Minecraft's ParticleTypes, written for this project: only what the mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");       // FLAME
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke"); // LARGE_SMOKE
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");       // SMOKE
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
}
