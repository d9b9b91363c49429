// Stand-in for Minecraft's Villager, written for this project: only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/** Strolls about. */
public class Villager extends AbstractVillager {
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        a.base(Attributes.f_22279_, 0.5);
        a.base(Attributes.f_22277_, 48);
    }

    /**
     * One stroll goal here; the game's Villager runs its AI through a brain, not goals.
     */
    @Override
    protected void registerGoals() { f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.6)); }
}
