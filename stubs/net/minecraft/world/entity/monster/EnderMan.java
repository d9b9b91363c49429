// Stand-in for Minecraft's EnderMan, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

/** Strolls about, and fights what it targets. */
public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 40, 0.3, 7);
        a.base(Attributes.f_22277_, 64);
    }

    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }
}
