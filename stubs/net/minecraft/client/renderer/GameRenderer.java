// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera = new Camera();

    /**
     * Always null, unlike the game, which returns its loaded shader.
     */
    public static Object getPositionTexShader() { return null; }

    public Camera m_109153_() { return camera; }
}
