// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters go in at the cursor, Backspace takes one out, the responder hears every change. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int cursor;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        value = text;
        cursor = text.length();
        if (responder != null)
            responder.accept(value);
    }

    public String m_94155_() { return value; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94196_(int position) { cursor = Math.max(0, Math.min(value.length(), position)); }
    public void m_94202_(int color) { textColor = color; }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        if (bordered) {
            graphics.fill(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        if (!value.isEmpty())
            graphics.drawString(font, value, bordered ? x + 4 : x, bordered ? y + (f_93619_ - 8) / 2 : y, textColor, true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!visible)
            return false;
        boolean dentro = m_5953_(mouseX, mouseY);
        setFocused(dentro);
        return dentro && button == 0;
    }

    /**
     * Only Backspace is handled here, unlike the game's box, which also moves the cursor with the
     * arrow, Home and End keys, deletes with Delete, and handles select-all, copy, cut and paste.
     */
    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!visible || !m_93696_() || key != 259 || cursor == 0)
            return false;
        cursor--;
        value = value.substring(0, cursor) + value.substring(cursor + 1);
        if (responder != null)
            responder.accept(value);
        return true;
    }

    /**
     * This stub has no length cap, unlike the game's box, which stops at 32 characters by default
     * and also rejects the section sign and DEL.
     */
    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!visible || !m_93696_() || c < ' ')
            return false;
        value = value.substring(0, cursor) + c + value.substring(cursor);
        cursor++;
        if (responder != null)
            responder.accept(value);
        return true;
    }

    @Override protected void m_168797_(NarrationElementOutput output) {}
}
