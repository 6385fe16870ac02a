// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of JOML matrices; every draw is recorded after the top one. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose))); }
    public void popPose() { stack.pop(); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); }
    public Pose last() { return stack.peek(); }

    public void m_85836_() { pushPose(); }
    public void m_85849_() { popPose(); }
    public void m_85841_(float x, float y, float z) { scale(x, y, z); }
    public void m_252880_(float x, float y, float z) { translate(x, y, z); }

    /**
     * There is no normal matrix here, unlike the game's Pose, which keeps one beside the position
     * matrix.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }
    }
}
