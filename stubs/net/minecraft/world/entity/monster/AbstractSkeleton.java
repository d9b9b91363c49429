// Stand-in for Minecraft's AbstractSkeleton, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Shoots with a bow when holding one, else fights in melee; hunts players; burns in the sun. */
public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 20, 0.25, 0);
    }

    @Override
    protected void registerGoals() {
        // Both weapon goals stay registered at all times, unlike Minecraft, which keeps only the
        // one matching the held weapon and uses a 20-tick bow interval on hard.
        f_21345_.m_25352_(4, new RangedBowAttackGoal<>(this, 1.0, 40, 15.0F));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2, false));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void populateDefaultEquipmentSlots() { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_)); }

    @Override public void m_6504_(LivingEntity target, float power) { RangedAttackMob.shootArrowHost(this, target); }
    @Override protected boolean canBreatheUnderwaterHost() { return true; }
    @Override protected void customServerAiStep() { burnInSun(); }
}
