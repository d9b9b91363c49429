// Stand-in for Minecraft's Sensing, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Line of sight from the mob's eyes to an entity's eyes, stopped by solid blocks; kept for one tick. */
public class Sensing {
    private final Mob mob;
    private final Map<Entity, Boolean> seen = new HashMap<>();
    private int tick;

    public Sensing(Mob mob) { this.mob = mob; }
    public void tick() { seen.clear(); } // called by the Mob once a tick

    public boolean m_148306_(Entity e) { // hasLineOfSight
        if (tick != mob.f_19797_) {
            tick = mob.f_19797_;
            seen.clear();
        }
        return seen.computeIfAbsent(e, t -> t.m_9236_() == mob.m_9236_()
                && mob.m_146892_().m_82557_(t.m_146892_()) < 128 * 128
                && !mob.m_9236_().clipSolid(mob.m_146892_(), t.m_146892_()));
    }
}
