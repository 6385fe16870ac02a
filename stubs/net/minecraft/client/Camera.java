// Stand-in for the host (Minecraft 1.20.1, Forge 47), written from the mod's calls; not the game's code.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The camera sits at the player's eyes. */
public class Camera {
    /**
     * Always 1.62 above the feet here; the game's camera follows the view mode and sneaking.
     */
    public Vec3 getPosition() {
        Vec3 p = Minecraft.m_91087_().player.position();
        return new Vec3(p.x, p.y + 1.62, p.z);
    }
}
