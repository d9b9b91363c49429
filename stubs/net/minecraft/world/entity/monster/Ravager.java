// Stand-in for Minecraft's Ravager, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public class Ravager extends Raider {
    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        // Unlike Minecraft's ravager, no knockback resistance or attack knockback is set here.
        baseHost(a, 100, 0.3, 12);
        a.base(Attributes.f_22277_, 32);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
    }
}
