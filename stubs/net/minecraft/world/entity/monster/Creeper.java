// Stand-in for Minecraft's Creeper, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/** Swells while its swell direction is positive (hiss and PRIME_FUSE on the first tick); at 30 it explodes. */
public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private int swell, swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 20, 0.25, 0);
    }

    public void m_32283_(int dir) { swellDir = dir; } // setSwellDir
    public int getSwellDir() { return swellDir; }

    @Override
    protected void customServerAiStep() {
        if (swellDir > 0 && swell == 0) {
            m_5496_(SoundEvents.f_11837_, 1.0F, 0.5F);
            gameEvent(GameEvent.f_157776_, this);
        }
        swell = Math.max(0, swell + swellDir);
        if (swell >= MAX_SWELL) {
            m_146870_();
            m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 3.0F, Level.ExplosionInteraction.MOB);
        }
    }
}
