// Stand-in for Forge's LivingChangeTargetEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/** Canceled: the mob keeps its old target. */
public class LivingChangeTargetEvent extends LivingEvent {
    @Nullable private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    @Nullable
    public LivingEntity getNewTarget() { return newTarget; }
}
