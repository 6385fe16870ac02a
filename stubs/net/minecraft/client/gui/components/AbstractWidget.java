// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement, NarratableEntry {
    public int f_93618_, f_93619_;
    public boolean active = true, visible = true;
    private int x, y;
    private boolean focused;
    private Tooltip tooltip;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** Draws the widget, then its tooltip while the mouse is over it. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible)
            return;
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && m_5953_(mouseX, mouseY))
            graphics.m_280677_(Minecraft.m_91087_().f_91062_, List.of(tooltip.getMessage()), Optional.empty(), mouseX, mouseY);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput output);

    public void m_5716_(double mouseX, double mouseY) {}

    /**
     * No click sound is played here, unlike the game, which plays the button press sound before
     * handling the click.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY))
            return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /**
     * These report the left button as handled but call no release or drag hook, unlike the game,
     * whose widgets run their release and drag handlers here.
     */
    @Override public boolean m_6348_(double mouseX, double mouseY, int button) { return button == 0; }
    @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return button == 0; }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override public boolean m_93696_() { return focused; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public void setX(int x) { this.x = x; }
    @Override public void setY(int y) { this.y = y; }
    @Override public int m_252754_() { return x; }
    @Override public int m_252907_() { return y; }

    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public void m_93666_(Component message) { this.message = message; }
}
