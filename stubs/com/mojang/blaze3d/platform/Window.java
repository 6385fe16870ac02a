// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package com.mojang.blaze3d.platform;

/** The game window, in GUI-scaled pixels. */
public class Window {
    /**
     * Fixed here; the game's size follows the real window and the GUI scale.
     */
    public static final int WIDTH = 427, HEIGHT = 240;

    public int getGuiScaledWidth() { return WIDTH; }
    public int getGuiScaledHeight() { return HEIGHT; }
}
