// Stand-in for Minecraft's PathNavigation, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

/**
 * A straight walker, no search: a path runs cell by cell along the line from the mob's block to the
 * goal block, up or down one block with the ground, and ends before a wall, a drop of more than 3
 * blocks or fluid (water is fine for a floater). Doors are walls unless open and passable, or wooden
 * and openable.
 */
public class PathNavigation {
    private static final int MAX_STEPS = 128;
    private static final int BLOCKED = Integer.MIN_VALUE;

    protected final Mob mob;
    protected final Level level;
    @Nullable protected Path path;
    protected double speed;
    protected boolean canFloat, canOpenDoors, canPassDoors;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public Path m_6570_(Entity target, int accuracy) { // createPath
        return createPath(target.m_20183_(), accuracy);
    }

    public Path createPath(BlockPos goal, int accuracy) {
        BlockPos start = mob.m_20183_();
        int x0 = start.m_123341_(), z0 = start.m_123343_();
        int gx = goal.m_123341_(), gy = goal.m_123342_(), gz = goal.m_123343_();
        int dx = gx - x0, dz = gz - z0, sx = Integer.signum(dx), sz = Integer.signum(dz);
        int height = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        int x = x0, y = start.m_123342_(), z = z0;
        List<Node> nodes = new ArrayList<>();
        nodes.add(new Node(x, y, z));
        for (int i = 0; i < MAX_STEPS && (x != gx || z != gz); i++) {
            int nx = x, nz = z;
            // step along the axis that keeps the cell closest to the straight line
            if (z == gz || x != gx && Math.abs((x + sx - x0) * dz - (z - z0) * dx)
                    <= Math.abs((x - x0) * dz - (z + sz - z0) * dx)) nx += sx;
            else nz += sz;
            int ny = standY(x, y, z, nx, nz, height);
            if (ny == BLOCKED) break;
            x = nx;
            y = ny;
            z = nz;
            nodes.add(new Node(x, y, z));
        }
        boolean reached = Math.abs(x - gx) + Math.abs(y - gy) + Math.abs(z - gz) <= accuracy;
        return new Path(nodes, goal, reached);
    }

    /** The feet level in column nx,nz reached from cell x,y,z, or BLOCKED. */
    private int standY(int x, int y, int z, int nx, int nz, int height) {
        if (fits(nx, y, nz, height)) {
            for (int ny = y; ny >= y - 3; ny--) {
                if (ny < y && !open(nx, ny, nz)) return BLOCKED;
                if (floor(nx, ny - 1, nz)) return ny;
            }
            return BLOCKED; // a drop of more than 3
        }
        // step up one: head room over the current cell, body room and a floor in the next column
        if (open(x, y + height, z) && fits(nx, y + 1, nz, height) && floor(nx, y, nz)) return y + 1;
        return BLOCKED;
    }

    private boolean fits(int x, int y, int z, int height) {
        for (int i = 0; i < height; i++) if (!open(x, y + i, z)) return false;
        return true;
    }

    private boolean open(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof DoorBlock door) {
            if (state.m_61143_(DoorBlock.f_52727_)) return canPassDoors;
            if (!canOpenDoors || !door.openByHand) return false;
        } else if (!state.m_60812_(level, pos).m_83281_()) return false;
        FluidState fluid = level.m_6425_(pos);
        return fluid.m_76178_() || canFloat && !fluid.m_205070_(FluidTags.f_13132_);
    }

    private boolean floor(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof DoorBlock) return false;
        if (!state.m_60812_(level, pos).m_83281_()) return true;
        FluidState fluid = level.m_6425_(pos); // a floater swims on water
        return canFloat && !fluid.m_76178_() && !fluid.m_205070_(FluidTags.f_13132_);
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        return moveTo(createPath(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_5624_(Entity target, double speed) { // moveTo
        return moveTo(m_6570_(target, 1), speed);
    }

    public boolean moveTo(@Nullable Path path, double speed) {
        this.path = path;
        this.speed = speed;
        if (path == null) return false;
        if (path.nodeCount() > 1) path.advance(); // the mob already stands in the first cell
        return true;
    }

    @Nullable public Path getPath() { return path; }
    @Nullable public BlockPos getTargetPos() { return path == null ? null : path.target(); } // the goal block
    public boolean m_26571_() { return path == null || path.isDone(); } // isDone
    public boolean isDone() { return m_26571_(); }
    public void m_26573_() { path = null; } // stop
    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; } // setCanFloat

    /** Called by the Mob once a tick: passes the cells the mob reached and steers toward the next. */
    public void tick() {
        if (m_26571_()) return;
        float w = mob.m_20205_();
        double near = w > 0.75F ? w / 2.0 : 0.75 - w / 2.0;
        while (!path.isDone()) {
            Node n = path.node(path.nextIndex());
            double dx = n.x + 0.5 - mob.m_20185_(), dz = n.z + 0.5 - mob.m_20189_();
            if (dx * dx + dz * dz >= near * near || Math.abs(n.y - mob.m_20186_()) >= 1.0) {
                mob.m_21566_().m_6849_(n.x + 0.5, n.y, n.z + 0.5, speed);
                return;
            }
            path.advance();
        }
    }
}
