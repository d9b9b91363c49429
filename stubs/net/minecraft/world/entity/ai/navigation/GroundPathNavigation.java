// Stand-in for Minecraft's GroundPathNavigation, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation of walking mobs: open doors are passable by default. */
public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
        canPassDoors = true;
    }

    public void m_26477_(boolean canOpenDoors) { // setCanOpenDoors
        this.canOpenDoors = canOpenDoors;
    }

    public void m_148214_(boolean canPassDoors) { // setCanPassDoors
        this.canPassDoors = canPassDoors;
    }
}
