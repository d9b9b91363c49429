// Stand-in for Minecraft's DustParticleOptions, written for this project: only what the mod calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public final Vector3f color;
    public final float scale;

    public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = scale; }
    @Override public String name() { return "dust"; }
}
