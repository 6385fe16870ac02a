// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Abstract here, with no press action; the game's Button is concrete and takes one.
 */
public abstract class Button extends AbstractWidget {
    protected Button(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
}
