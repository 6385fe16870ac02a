// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;

public class EntityRenderDispatcher {
    /** Turned with the player's head, so labels face the camera. */
    public Quaternionf cameraOrientation() {
        // Pitch is left out; the game's camera rotation carries it.
        return new Quaternionf().rotationY((float) Math.toRadians(-Minecraft.m_91087_().player.f_20885_));
    }
}
