// Stand-in for Minecraft's MoveThroughVillageGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;
import net.minecraft.world.entity.PathfinderMob;

/** Walks through a village's doors; the host keeps no village points of interest, so it never starts. */
public class MoveThroughVillageGoal extends Goal {
    public MoveThroughVillageGoal(PathfinderMob mob, double speed, boolean onlyAtNight, int distanceToPoi,
            BooleanSupplier canDealWithDoors) {
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() { return false; }
}
