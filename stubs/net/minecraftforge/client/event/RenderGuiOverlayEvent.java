// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiOverlayEvent extends RenderGuiEvent {
    public RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics) { super(window, guiGraphics); }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics guiGraphics) { super(window, guiGraphics); }
    }
}
