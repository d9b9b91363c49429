// Stand-in for Minecraft's EntityDimensions, written for this project: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float width, height;

    public EntityDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public EntityDimensions m_20388_(float f) { return new EntityDimensions(width * f, height * f); }
    public EntityDimensions scale(float f) { return m_20388_(f); }

    /** The box of this size standing at x, y, z. */
    public AABB makeBoundingBox(double x, double y, double z) {
        double r = width / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + height, z + r);
    }
}
