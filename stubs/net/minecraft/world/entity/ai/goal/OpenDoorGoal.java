// Stand-in for Minecraft's OpenDoorGoal, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

/** Opens a wooden door on the next cells of the mob's path; closes it behind the mob when closeDoor. */
public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos door;
    private double dirX, dirZ;
    private boolean passed;
    private int forget;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8036_() {
        Path p = mob.m_21573_().getPath();
        // Minecraft also needs a horizontal collision and a navigation able to open doors; this
        // stub does not.
        if (!(mob.m_21573_() instanceof GroundPathNavigation) || p == null || p.isDone()) return false;
        for (int i = p.nextIndex(); i < Math.min(p.nextIndex() + 2, p.nodeCount()); i++) {
            Node n = p.node(i);
            for (int dy = 0; dy < 2; dy++) {
                BlockPos pos = new BlockPos(n.x, n.y + dy, n.z);
                BlockState s = mob.m_9236_().m_8055_(pos);
                if (s.m_60734_() instanceof DoorBlock d && d.openByHand && offX(pos) * offX(pos) + offZ(pos) * offZ(pos) <= 2.25) {
                    door = pos;
                    return true;
                }
            }
        }
        return false;
    }

    private double offX(BlockPos p) { return p.m_123341_() + 0.5 - mob.m_20185_(); }

    private double offZ(BlockPos p) { return p.m_123343_() + 0.5 - mob.m_20189_(); }

    @Override public boolean m_8045_() { return closeDoor && forget > 0 && !passed; }

    @Override
    public void m_8056_() {
        passed = false;
        dirX = offX(door);
        dirZ = offZ(door);
        forget = 20;
        setOpen(true);
    }

    @Override
    public void m_8037_() {
        forget--;
        if (offX(door) * dirX + offZ(door) * dirZ < 0 && clear()) passed = true;
    }

    @Override
    public void m_8041_() {
        // Minecraft closes the door whenever closeDoor is set, even with the mob in the doorway.
        if (closeDoor && clear()) setOpen(false); // never shut the door on a mob in the doorway
    }

    private boolean clear() {
        double reach = 0.5 + mob.m_20205_() / 2.0;
        return Math.abs(offX(door)) >= reach || Math.abs(offZ(door)) >= reach;
    }

    private void setOpen(boolean open) {
        BlockState s = mob.m_9236_().m_8055_(door);
        if (s.m_60734_() instanceof DoorBlock) s.m_60734_().setOpen(mob, mob.m_9236_(), s, door, open);
    }
}
