// Stand-in for Minecraft's Pillager, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pillager extends Raider implements RangedAttackMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 24, 0.35, 5);
        a.base(Attributes.f_22277_, 32);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        f_21345_.m_25352_(3, new RangedBowAttackGoal<>(this, 1.0, 40, 8.0F));
    }

    /** A bow stands in for the crossbow. */
    @Override
    protected void populateDefaultEquipmentSlots() { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_)); }

    /**
     * Fires an arrow through shootArrowHost; the game's Pillager shoots its crossbow here instead.
     */
    @Override public void m_6504_(LivingEntity target, float power) { RangedAttackMob.shootArrowHost(this, target); }
}
