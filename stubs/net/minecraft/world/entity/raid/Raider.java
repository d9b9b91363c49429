// Stand-in for Minecraft's Raider, written for this project: only what the mod calls.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Patrols and hunts players. */
public abstract class Raider extends PatrollingMonster {
    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
