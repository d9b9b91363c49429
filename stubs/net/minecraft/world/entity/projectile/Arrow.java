// Stand-in for Minecraft's Arrow, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    /** An arrow leaving the shooter's eyes. */
    public Arrow(Level level, LivingEntity shooter) { super(EntityType.ARROW, shooter, level); }
}
