// Stand-in for Forge's LivingConversionEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity.living;

import java.util.function.IntConsumer;

import net.minecraft.world.entity.LivingEntity;

public class LivingConversionEvent extends LivingEvent {
    public LivingConversionEvent(LivingEntity entity) { super(entity); }

    /** Posted before a conversion; canceled: no conversion, and the timer may be set for a retry. */
    public static class Pre extends LivingConversionEvent {
        private final IntConsumer timer;

        public Pre(LivingEntity entity, IntConsumer timer) {
            super(entity);
            this.timer = timer;
        }

        public void setConversionTimer(int ticks) { timer.accept(ticks); }
    }
}
