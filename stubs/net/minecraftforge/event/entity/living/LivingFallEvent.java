// Stand-in for Forge's LivingFallEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Canceled: no fall damage. */
public class LivingFallEvent extends LivingEvent {
    private final float distance, damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public float getDistance() { return distance; }

    public float getDamageMultiplier() { return damageMultiplier; }
}
