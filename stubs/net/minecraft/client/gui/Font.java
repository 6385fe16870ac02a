// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

/** A fixed-width font: every character is 6 pixels wide and a line is 9 high. */
public class Font {
    public final int lineHeight = 9;
    public final int f_92710_ = lineHeight;

    /**
     * Six pixels a character here; the game's font measures each glyph, so widths vary.
     */
    public int width(String text) { return text.length() * 6; }

    public int m_92895_(String text) { return width(text); }

    /** Text drawn in the world: its offset from the camera, its size and colour. */
    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        Vector3f origine = pose.transformPosition(new Vector3f());
        if (buffer instanceof MultiBufferSource.BufferSource bs)
            bs.disegni.add("label \"" + text + "\" at " + GuiGraphics.n(origine.x) + " " + GuiGraphics.n(origine.y) + " " + GuiGraphics.n(origine.z)
                    + " size " + GuiGraphics.n(pose.getScale(new Vector3f()).x * 40) + " " + GuiGraphics.colore(color) + (mode == DisplayMode.SEE_THROUGH ? " see-through" : ""));
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
