// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/** Records each draw after the pose transform, one printable line a draw. */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> texture = new HashMap<>();

    public final List<String> disegni = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width, height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        disegni.add("fill " + punto(Math.min(x1, x2), Math.min(y1, y2)) + " " + punto(Math.max(x1, x2), Math.max(y1, y2)) + " " + colore(color));
    }

    public void blit(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { blit(tex, x, y, (float) u, (float) v, w, h, 256, 256); }

    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {
        BufferedImage img = texture.computeIfAbsent(tex, GuiGraphics::leggi);
        String stato = img == null ? " (missing)" : u + w > Math.min(texWidth, img.getWidth()) || v + h > Math.min(texHeight, img.getHeight()) ? " (outside)" : "";
        disegni.add("blit " + tex + " " + punto(x, y) + " " + punto(x + w, y + h) + " region " + n(u) + " " + n(v) + " " + w + " " + h + stato);
    }

    /**
     * The shadow flag is ignored here, unlike the game, which draws a darker copy of the text one
     * pixel down and right beneath it.
     */
    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        disegni.add("text " + punto(x, y) + " " + colore(color) + scala() + " \"" + text + "\"");
        return (int) x + font.width(text);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (!stack.m_41619_())
            disegni.add("item " + BuiltInRegistries.f_257033_.getKey(stack.getItem()) + " " + punto(x, y) + scala());
    }

    /**
     * This stub ignores the image argument and still records a line for an empty list, unlike the
     * game, which draws the image after the first line and draws nothing for an empty tooltip.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        StringBuilder testo = new StringBuilder("tooltip " + x + " " + y);
        for (Component c : lines)
            testo.append(" \"").append(c.getString()).append('"');
        disegni.add(testo.toString());
    }

    public PoseStack m_280168_() { return pose(); }
    public int m_280182_() { return width; }
    public int m_280206_() { return height; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fill(x1, y1, x2, y2, color); }
    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { blit(tex, x, y, u, v, w, h); }
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int tw, int th) { blit(tex, x, y, u, v, w, h, tw, th); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return drawString(font, text, x, y, color, shadow); }

    private String punto(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return n(p.x) + " " + n(p.y);
    }

    private String scala() {
        Matrix4f m = pose.last().pose();
        return Math.abs(m.m00() - 1) < 0.001 ? "" : " scale " + n(m.m00());
    }

    private static BufferedImage leggi(ResourceLocation tex) {
        URL url = GuiGraphics.class.getResource("/assets/" + tex.getNamespace() + "/" + tex.getPath());
        try {
            return url == null ? null : ImageIO.read(url);
        } catch (Exception e) {
            return null;
        }
    }

    static String n(float v) {
        String s = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    static String colore(int color) { return String.format("#%08x", color); }
}
