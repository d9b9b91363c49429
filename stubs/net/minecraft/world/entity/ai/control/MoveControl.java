// Stand-in for Minecraft's MoveControl, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob toward the position last wanted: turns it and sets its horizontal motion. */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    /** Called by the Mob once a tick; a wanted position holds for one tick. */
    public void tick() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wantedX - mob.m_20185_(), dz = wantedZ - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        Vec3 v = mob.m_20184_();
        if (h < 1.0E-4) {
            mob.m_20334_(0, v.f_82480_, 0);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
        AttributeInstance attr = mob.m_21051_(Attributes.f_22279_);
        double walk = speedModifier * (attr == null ? 0.25 : attr.getValue());
        // pushed faster than it walks (knockback, a toss): let the push run out first
        if (v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_ > walk * walk + 1.0E-6) return;
        double s = Math.min(h, walk);
        mob.m_20334_(dx / h * s, v.f_82480_, dz / h * s);
        // one block up just ahead: jump onto it
        if (wantedY - mob.m_20186_() > 0.6 && h < 1.0 + mob.m_20205_() / 2) mob.m_21569_().m_24901_();
    }
}
