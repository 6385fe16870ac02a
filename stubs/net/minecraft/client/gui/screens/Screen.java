// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A screen: draws its renderables and passes the mouse and keys to its children; Escape closes it. */
public abstract class Screen implements Renderable {
    public int f_96543_, f_96544_;
    public Font f_96547_;
    public final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    /**
     * The title is dropped here, while the game's screen keeps it for getTitle.
     */
    protected Screen(Component title) {
        this.f_96547_ = Minecraft.m_91087_().f_91062_;
    }

    /** Opening the screen: sizes it, drops the old widgets and builds them anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        f_169369_.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(f_169369_))
            r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * A flat fill here; the game's screen draws a gradient over a world, or the dirt background
     * without one.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable r)
            f_169369_.remove(r);
        children.remove(listener);
        if (focused == listener)
            focused = null;
    }

    public boolean m_7043_() { return true; }
    /** Another screen (or none) replaces this one. */
    public void m_7861_() {}
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children))
            if (child.m_6375_(mouseX, mouseY, button)) {
                if (focused != null && focused != child)
                    focused.setFocused(false);
                child.setFocused(true);
                focused = child;
                dragging = button == 0;
                return true;
            }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        for (GuiEventListener child : new ArrayList<>(children))
            if (child.m_5953_(mouseX, mouseY))
                return child.m_6348_(mouseX, mouseY, button);
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Escape always closes here and Tab or the arrows move no focus; the game's screen first
        // asks whether Escape may close it.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }
}
