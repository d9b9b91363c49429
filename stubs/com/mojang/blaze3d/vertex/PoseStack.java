// Stand-in for Minecraft's PoseStack, written for this project: only what the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/** A stack of pose matrices; balanced when only the base pose is left. */
public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    /** pushPose */
    public void m_85836_() { poses.push(new Matrix4f(poses.peek())); }

    /** scale */
    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }

    /** popPose */
    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("popPose with no pushed pose");
        poses.pop();
    }

    public Matrix4f top() { return poses.peek(); }

    public boolean isBalanced() { return poses.size() == 1; }
}
