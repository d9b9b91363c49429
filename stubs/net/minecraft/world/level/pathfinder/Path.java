// Stand-in for Minecraft's Path, written for this project: only what the mod calls.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;

/** The cells from the mob's block toward a goal block; the navigation follows them in order. */
public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int next;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    @Nullable public Node m_77395_() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); } // getEndNode
    public boolean m_77403_() { return reached; } // canReach: ends within the accuracy of the goal

    public BlockPos target() { return target; }
    public int nodeCount() { return nodes.size(); }
    public Node node(int i) { return nodes.get(i); }
    public int nextIndex() { return next; }
    public void advance() { next++; }
    public boolean isDone() { return next >= nodes.size(); }
}
