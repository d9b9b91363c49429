// Stand-in for Minecraft's JumpControl, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** A jump asked for is done at the mob's next tick: a leap from the ground, or a stroke up in fluid. */
public class JumpControl {
    protected final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }
    public void m_24901_() { jump = true; } // jump

    /** Called by the Mob once a tick, before its movement. */
    public void tick() {
        if (!jump) return;
        jump = false;
        Vec3 v = mob.m_20184_();
        if (mob.isInWaterHost() || mob.m_20077_()) mob.m_20334_(v.f_82479_, v.f_82480_ + 0.04, v.f_82481_);
        else if (mob.m_20096_()) mob.m_20334_(v.f_82479_, 0.42, v.f_82481_);
    }
}
