// Stand-in for Minecraft's LookControl, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head (yHeadRot, xRot) toward the point last asked for, by at most the given speeds. */
public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected float yMaxRot, xMaxRot;
    protected boolean looking;

    public LookControl(Mob mob) { this.mob = mob; }

    // setLookAt variants
    public void m_24964_(Vec3 at) { m_24946_(at.f_82479_, at.f_82480_, at.f_82481_); }
    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) { // setLookAt
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRot = yMax;
        xMaxRot = xMax;
        looking = true;
    }

    /** Called by the Mob once a tick; a look target holds for one tick. */
    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
        mob.f_20885_ = turn(mob.f_20885_, yaw, yMaxRot);
        mob.setXRot(turn(mob.getXRot(), pitch, xMaxRot));
    }

    private static float turn(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, d));
    }
}
