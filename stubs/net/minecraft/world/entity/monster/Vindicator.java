// Stand-in for Minecraft's Vindicator, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Vindicator extends Raider {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 24, 0.35, 5);
        a.base(Attributes.f_22277_, 12);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // A plain MeleeAttackGoal; the game's Vindicator uses its own melee goal subclass and also
        // adds a door-breaking goal.
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
    }

    @Override
    protected void populateDefaultEquipmentSlots() { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE)); }
}
