// Stand-in for Minecraft's Zombie, written for this project: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingConversionEvent;

/**
 * Burns in the sun; a zombie with its eyes under water for 600 ticks starts turning into a drowned,
 * which happens 300 ticks later unless LivingConversionEvent.Pre is canceled (its timer sets the retry).
 */
public class Zombie extends Monster {
    private boolean canBreakDoors, converting;
    private int inWaterTime, conversionTime;

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    @Override
    protected void defaultAttributesHost(AttributeMap a) {
        super.defaultAttributesHost(a);
        // Minecraft's zombie also gets 2 armor here; this stub sets none.
        baseHost(a, 20, 0.23, 3);
        a.base(Attributes.f_22277_, 35);
    }

    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(6, new MoveThroughVillageGoal(this, 1.0, true, 4, this::canBreakDoors));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Only stores the flag, unlike Minecraft, which also adds or removes a door-breaking goal and
     * lets the zombie's navigation open doors.
     */
    public void m_34336_(boolean b) { canBreakDoors = b; } // setCanBreakDoors
    public boolean canBreakDoors() { return canBreakDoors; }
    @Override protected boolean canBreatheUnderwaterHost() { return true; }

    @Override
    protected void customServerAiStep() {
        burnInSun();
        if (m_6095_() != EntityType.f_20501_) return;
        if (converting) {
            if (--conversionTime < 0 && !MinecraftForge.EVENT_BUS.post(
                    new LivingConversionEvent.Pre(this, t -> conversionTime = t)))
                m_21406_(EntityType.DROWNED, true);
        } else if (isEyeInWaterHost()) {
            if (++inWaterTime >= 600) {
                converting = true;
                conversionTime = 300;
            }
        } else inWaterTime = -1;
    }
}
