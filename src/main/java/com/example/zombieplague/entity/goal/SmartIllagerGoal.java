/*
 * Once every 10 ticks, a targeting or house-raiding illager gets one chance to act on a nearby
 * block. Because the continue check always returns false, all the work happens in a single pass of
 * the start method. That pass scans the area around the mob and stops at its first action. The
 * action is either opening a closed fence gate, or, for a closed iron door or iron trapdoor,
 * pressing an unpressed button or pulling an off lever near it.
 */
package com.example.zombieplague.entity.goal;

import com.example.zombieplague.PlagueRaid;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * While the mob has a target or is raiding a house, it opens a closed fence
 * gate within a few blocks, or presses a button or pulls a lever near a
 * closed iron door or iron trapdoor.
 */
public class SmartIllagerGoal extends Goal {
    private final Mob mob;

    public SmartIllagerGoal(Mob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        // Limits the block scan to every tenth tick of the mob's age.
        if (mob.f_19797_ % 10 != 0) return false;
        // Starts if the mob has a target, or if its persistent data holds the HOUSE key.
        return mob.m_5448_() != null || mob.getPersistentData().m_128441_(PlagueRaid.HOUSE);
    }

    @Override
    public boolean m_8045_() {
        // Never continues, so each activation is one scan and at most one action.
        return false;
    }

    @Override
    public void m_8056_() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        var center = mob.m_20183_();
        // Box from -2 to +2 on x and z and -1 to +2 on y around the mob: 5 × 4 × 5 = 100
        // positions.
        for (var pos : BlockPos.m_121940_(center.m_7918_(-2, -1, -2), center.m_7918_(2, 2, 2))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof FenceGateBlock && !state.m_61143_(FenceGateBlock.f_53341_)) {
                // Flag value 10 is passed when setting the opened gate state.
                level.m_7731_(pos, state.m_61124_(FenceGateBlock.f_53341_, true), 10);
                level.m_5594_(null, pos, SoundEvents.f_11873_, SoundSource.BLOCKS, 1, 1);
                return;
            }
            // Only closed doors and trapdoors made of iron count. Other doors are left to other
            // behaviour.
            boolean ironDoor = state.m_60713_(Blocks.f_50166_) && !state.m_61143_(DoorBlock.f_52727_);
            boolean ironTrap = state.m_60713_(Blocks.f_50376_) && !state.m_61143_(TrapDoorBlock.f_57514_);
            if (ironDoor || ironTrap) {
                // flip a lever or button near the iron door to open it
                var door = pos.m_7949_();
                // A second 5 × 4 × 5 box centred on the door. If it holds no usable switch, the
                // outer scan moves on to later positions.
                for (var switchPos : BlockPos.m_121940_(door.m_7918_(-2, -1, -2), door.m_7918_(2, 2, 2))) {
                    var switchState = level.m_8055_(switchPos);
                    if (switchState.m_60734_() instanceof ButtonBlock button && !switchState.m_61143_(ButtonBlock.f_51045_)) {
                        // The button's own press logic runs, so it releases again by its normal
                        // timer.
                        button.m_51116_(switchState, level, switchPos);
                        level.m_5594_(null, switchPos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.6f, 0.6f);
                        mob.m_6674_(InteractionHand.MAIN_HAND);
                        return;
                    }
                    if (switchState.m_60734_() instanceof LeverBlock lever && !switchState.m_61143_(LeverBlock.f_54622_)) {
                        // Pulled only when the lever is off, so it never switches an open door
                        // shut.
                        lever.m_54676_(switchState, level, switchPos);
                        level.m_5594_(null, switchPos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.6f, 0.6f);
                        mob.m_6674_(InteractionHand.MAIN_HAND);
                        return;
                    }
                }
            }
        }
    }
}
