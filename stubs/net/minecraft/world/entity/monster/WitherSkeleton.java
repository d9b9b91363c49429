// Stand-in for Minecraft's WitherSkeleton, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Fire-proof, never burns in the sun, spawns with a stone sword. */
public class WitherSkeleton extends AbstractSkeleton {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        baseHost(a, 20, 0.25, 4);
    }

    @Override
    protected void populateDefaultEquipmentSlots() { m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_)); }

    @Override public boolean fireImmune() { return true; }
    @Override protected void customServerAiStep() { }
}
